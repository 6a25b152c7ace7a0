/*
 * Adds a save prompt in front of the menu navigation inherited from ControllerWithMenu. Each
 * overridden menu action first calls askSaveConfirmation and then the parent's handler. Subclasses
 * supply the prompt and decide whether anything is saved.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.views.HelpPage;

public abstract class ControllerWithMenuThatSaves extends ControllerWithMenu {

    protected ControllerWithMenuThatSaves(HelpPage helpPage) {
        super(helpPage);
    }

    protected abstract void askSaveConfirmation();

    @Override
    public void onLogout() {
        // The prompt always comes before the parent's navigation, while this controller's screen
        // and edits are still current.
        askSaveConfirmation();
        super.onLogout();
    }

    @Override
    public void onShowMap() {
        askSaveConfirmation();
        super.onShowMap();
    }

    @Override
    public void onShowAllRecipes() {
        askSaveConfirmation();
        super.onShowAllRecipes();
    }

    @Override
    public void onShowEditProfile() {
        askSaveConfirmation();
        super.onShowEditProfile();
    }

    @Override
    public void onShowAllGroceryLists() {
        askSaveConfirmation();
        super.onShowAllGroceryLists();
    }
}
