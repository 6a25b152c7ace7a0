/*
 * Base for the controllers, giving them the shared ControllerMaster and a help-view hook.
 * Subclasses that show a help button override this hook.
 */
package be.ac.valtevel.infof307.g02.controllers;

/**
 * Mother class for every Controller
 */
public class Controller {


    protected ControllerMaster master;



    public boolean isHelpOpen() {
        return master.isHelpOpen();
    }

    public void onHelpViewStatusChanged(boolean isHelpOpen) {
        // default implementation is empty
        // method must be overridden if the view contain the help button
    }
}
