/*
 * Drives the grocery list screen for user bob's list "mylist" and checks the rows it shows. Each
 * row is read as its chosen product followed by " : " and its spinner amount. Each test logs in
 * and opens the list on the JavaFX thread, then edits or clears the rows. It saves either directly
 * or when leaving the screen, then reopens the list to check that the stored contents come back.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.models.Product;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GroceryListScreenTest extends AppTestBase {

    @BeforeEach
    void openMyList() {
        login("bob", "bob123456789");
        onFx(() -> master.onShowGroceryList("mylist"));
    }

    @Test
    void editedItemsAreSavedAndShownAgain() {
        // The list starts with 2.0 of banana and 1.0 of tomato, in that order.
        assertEquals(List.of("banana (Kg) : 2.0", "tomato (Kg) : 1.0"), onFx(this::shownItems));
        onFx(() -> {
            button(scene.getRoot(), "Add item").fire();
            // The new row is taken at index 2 before any row is removed; deleting row 1 first
            // would shift it to index 1.
            HBox added = listRows().get(2);
            choose(added, "milk");
            amount(added).getValueFactory().setValue(2.0);
            amount(listRows().get(0)).getValueFactory().setValue(3.0);
            // Removing the tomato row last leaves banana at 3.0 and milk at 2.0, which is the
            // content expected after reopening.
            button(listRows().get(1), "X").fire();
        });
        // The save is started without waiting, so the confirmation popup it raises can be answered
        // before the future is awaited.
        CompletableFuture<Void> save = startOnFx(() -> button(scene.getRoot(), "Save").fire());
        assertEquals("Your grocery list has been saved", answerPopup("OK"));
        await(save);

        onFx(() -> master.onShowGroceryList("mylist"));
        assertEquals(List.of("banana (Kg) : 3.0", "milk (L) : 2.0"), onFx(this::shownItems));
    }

    @Test
    void leavingAfterClearingAllAsksToSave() {
        onFx(() -> button(scene.getRoot(), "Clear all").fire());
        // After Clear all, leaving through the menu raises a save prompt; answering Yes saves the
        // list, and the OK popup that follows must be answered before the leave completes.
        CompletableFuture<Void> leave = startMenuItem("My grocery lists");
        assertEquals("The list has been modified. Do you want to save the changes ?", answerPopup("Yes"));
        answerPopup("OK");
        await(leave);
        assertEquals("Your grocery lists", onFx(() -> ((Text) node("title")).getText()));

        onFx(() -> master.onShowGroceryList("mylist"));
        // The reopened list is empty, so the cleared state is what was saved.
        assertEquals(List.of(), onFx(this::shownItems));
    }

    @SuppressWarnings("unchecked")
    private static void choose(HBox row, String productName) {
        // A row's first child is its product combo box; a name that matches none of its items
        // leaves the value unchanged.
        ComboBox<Product> products = (ComboBox<Product>) row.getChildren().get(0);
        products.getItems().stream().filter(product -> product.getName().equals(productName))
                .findFirst().ifPresent(products::setValue);
    }

    @SuppressWarnings("unchecked")
    private static Spinner<Double> amount(HBox row) {
        return (Spinner<Double>) row.getChildren().get(1);
    }

    @SuppressWarnings("unchecked")
    private List<String> shownItems() {
        // Each entry reads "<product> : <amount>", for example "banana (Kg) : 2.0".
        return listRows().stream()
                .map(row -> ((ComboBox<Product>) row.getChildren().get(0)).getValue() + " : " + amount(row).getValue())
                .collect(Collectors.toList());
    }
}
