/*
 * Checks the help window: which page it opens on, switching pages inside it, and the help menu
 * item that stays disabled while the window is open. State is read through the menu bar in the
 * main scene and through the help stage's own scene.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.views.HelpPage;

import javafx.scene.Parent;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HelpTest extends AppTestBase {

    private boolean helpItemDisabled() {
        // The help item is searched by its id across every menu of the bar held in
        // menuPlaceholder; orElseThrow fails the test if no item has that id.
        return onFx(() -> ((MenuBar) ((HBox) node("menuPlaceholder")).getChildren().get(0)).getMenus().stream()
                .flatMap(menu -> menu.getItems().stream())
                .filter(item -> item.getId() != null && item.getId().equals("helpButton"))
                .findFirst().orElseThrow().isDisable());
    }

    /** The title of the help page shown: the first label of the page. */
    private static String pageShown(Stage help) {
        return onFx(() -> {
            // The page currently shown is the first child of helpPane, so the title comes from
            // that page's first child.
            StackPane helpPane = (StackPane) help.getScene().getRoot().lookup("#helpPane");
            return ((Label) ((Parent) helpPane.getChildren().get(0)).getChildrenUnmodifiable().get(0)).getText();
        });
    }

    @Test
    void opensOnTheScreensPageSwitchesPagesAndHoldsTheMenuItemUntilClosed() {
        login("bob", "bob123456789");
        await(startMenuItem("My grocery lists"));
        // Opened from the grocery lists screen, the help starts on that screen's page.
        await(startMenuItem("Help on this screen"));

        Stage help = window("Help");
        assertEquals("Grocery lists and recipes", pageShown(help));
        assertTrue(helpItemDisabled());

        // The Recipe button inside the help window switches the shown page.
        onFx(() -> button(help.getScene().getRoot(), "Recipe").fire());
        assertEquals("Recipe", pageShown(help));

        // Changing screens while help is open keeps the menu item disabled.
        await(startMenuItem("My recipes"));
        assertTrue(helpItemDisabled());
        onFx(() -> {
            // Stage.close does not raise WINDOW_CLOSE_REQUEST, so the event is fired by hand first
            // to run the window's close handling, which re-enables the menu item.
            help.fireEvent(new WindowEvent(help, WindowEvent.WINDOW_CLOSE_REQUEST));
            help.close();
        });
        assertFalse(helpItemDisabled());
    }

    @Test
    void opensOnTheFilterPage() {
        login("bob", "bob123456789");
        // Asking for the help directly with HelpPage.FILTER opens it on the Filters page.
        onFx(() -> master.onShowHelp(HelpPage.FILTER));
        assertEquals("Filters", pageShown(window("Help")));
    }
}
