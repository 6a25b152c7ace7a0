/*
 * Base of the views that show the shared menu. The view's FXML holds an HBox with the fx:id
 * menuPlaceholder, which createMenu fills with the MenuComponent once the FXML is loaded. Each
 * menu action is passed to the matching method of the controller. The help item starts disabled
 * while a help view is open.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.controllers.ControllerWithMenu;

import javafx.fxml.FXML;
import javafx.scene.layout.HBox;

public abstract class ViewWithMenu extends ViewHandlingDBExceptions {
    @FXML protected HBox menuPlaceholder;

    private final ControllerWithMenu controller;
    private MenuComponent menu;

    public ViewWithMenu(ControllerWithMenu controller) {
        this.controller = controller;
        controller.setView(this);
    }

    /**
     * Loads the menu into the placeholder; to be called after the view's FXML is loaded.
     */
    protected void createMenu() {
        menu = new MenuComponent(this, menuPlaceholder);
        if (controller.isHelpOpen()) {
            disableHelpButton();
        }
    }

    public void onShowMapClick() {
        controller.onShowMap();
    }

    public void onMyGroceryListsClick() {
        controller.onShowAllGroceryLists();
    }

    public void onMyRecipesClick() {
        controller.onShowAllRecipes();
    }

    public void onEditProfileClick() {
        controller.onShowEditProfile();
    }

    public void onHelpClick() {
        controller.onShowHelp();
    }

    public void onLogoutClick() {
        controller.onLogout();
    }

    public void enableHelpButton() {
        menu.enableHelpButton();
    }

    public void disableHelpButton() {
        menu.disableHelpButton();
    }
}
