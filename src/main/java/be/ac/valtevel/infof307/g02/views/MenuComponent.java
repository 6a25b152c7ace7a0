/*
 * Loads menu.fxml, with this object as its controller, into the given placeholder HBox. Each click
 * handler only forwards to the parent ViewWithMenu, so the menu itself holds no navigation logic.
 * The parent can also enable or disable the help item.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.HBox;

public class MenuComponent {
    private static final String MENU_FXML = "menu.fxml";
    private @FXML
    MenuItem helpButton;

    /**
     * Receives every menu action forwarded by the handlers below.
     */
    private ViewWithMenu parent;

    /**
     * Constructor, handles the menu loading
     *
     * @param parent      (ViewWithMenu) the parent view
     * @param placeHolder (HBox) the place holder in which to load the menu bar
     */
    public MenuComponent(ViewWithMenu parent, HBox placeHolder) {
        this.parent = parent;

        FXMLLoader loader = new FXMLLoader(getClass().getResource(Constants.FXML_FOLDER_PATH + MENU_FXML));
        // Setting this object as controller is what makes the loader inject helpButton from
        // menu.fxml.
        loader.setController(this);
        MenuBar menuBar = null;

        try {
            menuBar = loader.load();
        } catch (IOException e) {
            //TODO handle this
        }

        placeHolder.getChildren().add(menuBar);
    }

    /**
     * On MyGroceryLists Click, propagate to parent
     */
    public void onMyGroceryListsClick() {
        parent.onMyGroceryListsClick();
    }

    /**
     * On my Recipes Click, propagate to parent
     */
    public void onMyRecipesClick() {
        parent.onMyRecipesClick();
    }

    /**
     * On Edit Profile Click, propagate to parent
     */
    public void onEditProfileClick() {
        parent.onEditProfileClick();
    }

    /**
     * On Help Click, propagate to parent
     */
    public void onHelpClick() {
        parent.onHelpClick();
    }

    /**
     * On Logout Click, propagate to parent
     */
    public void onLogoutClick() {
        parent.onLogoutClick();
    }

    /**
     * On ShowMapClick, propagate to parent
     */
    public void onShowMapClick() {
        parent.onShowMapClick();
    }

    /**
     * Enable the help button
     */
    public void enableHelpButton() {
        // Lets the help item be clicked again after disableHelpButton.
        helpButton.setDisable(false);
    }

    /**
     * Disable the help button
     */
    public void disableHelpButton() {
        helpButton.setDisable(true);
    }

    /**
     * getter
     *
     * @return the help button
     */
    public MenuItem getHelpButton() {
        // Exposes the item itself, so the caller can change it beyond enabling and disabling it.
        return helpButton;
    }
}
