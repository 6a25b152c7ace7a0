/*
 * Checks the Create Product window opened from bob's list "mylist". A valid product reaches the
 * database and the product choices of the list's rows, and wrong entries show their message under
 * the form. While the window is open the list's create button stays disabled, and closing the
 * window enables it again. Only success shows a popup, so that press is started without waiting
 * and the popup is answered from the test thread.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.models.Product;

import java.util.concurrent.CompletableFuture;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CreateProductTest extends AppTestBase {
    private static final String TITLE = "Create Product";

    @BeforeEach
    void openTheWindowFromMyList() {
        // login returns only once the map screen shows, so the grocery list screen can be shown
        // right after it.
        login("bob", "bob123456789");
        onFx(() -> master.onShowGroceryList("mylist"));
        // The press opens a separate window titled TITLE, which each test finds with window().
        onFx(() -> ((Button) node("createProductButton")).fire());
    }

    @Test
    void aNewProductGoesToTheDatabaseAndTheListsChoices() throws Exception {
        assertTrue(onFx(() -> node("createProductButton").isDisabled()));
        Parent form = window(TITLE).getScene().getRoot();
        // The press waits while the success popup is open, so onFx would time out here;
        // answerPopup closes the popup, and only then does await return.
        CompletableFuture<String> create = startOnFx(() -> fill(form, "lentils", "Kg", 1.0, 24.0, 60.0));
        assertEquals("Product added to the database !", answerPopup("OK"));
        await(create);

        // Read straight from the database: the unit text "Kg" must be stored as Product.Unit.KG,
        // and the 24.0 typed in the proteins spinner as its protein grams per unit.
        Product lentils = new ProductDB().getProduct("lentils");
        assertEquals(Product.Unit.KG, lentils.getUnit());
        assertEquals(24.0, lentils.getProteinGramsPerUnit());
        // The first child of a row is its product choice box; the new product shows up there
        // without the list being reopened.
        assertTrue(onFx(() -> ((ComboBox<?>) listRows().get(0).getChildren().get(0)).getItems().contains(lentils)));
        assertFalse(onFx(() -> node("createProductButton").isDisabled()));
    }

    @Test
    void wrongEntriesShowTheirMessageAndClosingEnablesTheButtonAgain() {
        Stage window = window(TITLE);
        Parent form = window.getScene().getRoot();
        // Failed presses show no popup, so onFx can wait for each one. Three checks follow:
        // "banana" is taken in the sample data, and 40 + 40 + 30 = 110 g of macros is over the 100
        // g limit.
        assertEquals("Invalid Unit", onFx(() -> fill(form, "lentils", null, 0, 0, 0)));
        assertEquals("Product Already Exists", onFx(() -> fill(form, "banana", "Kg", 0, 0, 0)));
        assertEquals("There can't be more than 100g of macros per 100g of product.",
                onFx(() -> fill(form, "lentils", "Kg", 40, 40, 30)));

        // Fires a close request, as the window's close button does, so the program's close
        // handling runs.
        onFx(() -> window.fireEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSE_REQUEST)));
        assertFalse(onFx(() -> node("createProductButton").isDisabled()));
    }

    /** Fills the form, presses create and returns the message shown under it. */
    @SuppressWarnings("unchecked")
    private static String fill(Parent form, String name, String unit, double lipids, double proteins, double carbohydrates) {
        ((TextField) form.lookup("#productNameField")).setText(name);
        ((ComboBox<String>) form.lookup("#unitField")).setValue(unit);
        ((Spinner<Double>) form.lookup("#lipidsSpinner")).getValueFactory().setValue(lipids);
        ((Spinner<Double>) form.lookup("#proteinsSpinner")).getValueFactory().setValue(proteins);
        ((Spinner<Double>) form.lookup("#carbohydratesSpinner")).getValueFactory().setValue(carbohydrates);
        ((Button) form.lookup("#addProductButton")).fire();
        // Read right after the press, so it holds the message of this press.
        return ((Label) form.lookup("#errorLabel")).getText();
    }
}
