/*
 * Base for screens that show the shared menu. Each menu action is passed to ControllerMaster, and
 * help opens the page chosen at construction, with MAP as the default. setView must be called
 * before any help status change, since the stored view is what gets its button toggled.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.views.HelpPage;
import be.ac.valtevel.infof307.g02.views.ViewWithMenu;

public abstract class ControllerWithMenu extends Controller {

    private final HelpPage helpPage;

    private ViewWithMenu viewWithMenu;

    public ControllerWithMenu() {
        this(HelpPage.MAP);
    }

    public ControllerWithMenu(HelpPage helpPage) {
        this.helpPage = helpPage;
    }

    public void onLogout() {
        master.onLogout();
    }

    public void onShowMap() {
        master.onShowMap();
    }

    public void onShowEditProfile() {
        master.onShowEditProfile();

    }

    public void onShowAllGroceryLists() {
        master.onShowAllGroceryLists();
    }

    public void onShowAllRecipes() {
        master.onShowAllRecipes();
    }

    public void onShowHelp() {
        master.onShowHelp(helpPage);
    }

    @Override
    public void onHelpViewStatusChanged(boolean isHelpOpen) {
        if (isHelpOpen) {
            viewWithMenu.disableHelpButton();
        } else {
            viewWithMenu.enableHelpButton();
        }
    }

    public void setView(ViewWithMenu viewWithMenu) {
        this.viewWithMenu = viewWithMenu;
    }
}
