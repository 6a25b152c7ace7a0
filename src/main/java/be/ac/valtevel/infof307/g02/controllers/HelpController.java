/*
 * Wraps a help window for one HelpPage. The constructor opens the view for that page, and onClose
 * forwards the window's closing to the master. close lets the master shut the window itself.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.views.HelpPage;
import be.ac.valtevel.infof307.g02.views.HelpView;

/**
 * Controller de la page d'aide.
 */
public class HelpController extends Controller{
    private HelpView view;
    private ControllerMaster controllerMaster;

    /**
     * Recoit le type de page d'aide a charger, roule l'initialisation de la vue.
     * @param controllerMaster : la racine du controller.
     * @param helpPage : le type de page d'aide a charger.
     */
    public HelpController(ControllerMaster controllerMaster, HelpPage helpPage) {
        view = new HelpView(this, helpPage);
        this.controllerMaster = controllerMaster;
    }

    /**
     * Se lance quand la page d'aide se ferme.
     */
    public void onClose() {
        controllerMaster.onUserClosedHelp();
    }

    /**
     * Ferme la vue (fenetre Stage JavaFX).
     */
    public void close() {
        view.close();
    }
}
