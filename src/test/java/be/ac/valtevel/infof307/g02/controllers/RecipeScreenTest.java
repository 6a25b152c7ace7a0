/*
 * Tests the recipe screen on a "pancakes" recipe stored for bob before each test: 2 people, 0.5 of
 * milk and 3.0 of egg, with instructions. The tests cover scaling amounts by the number of people,
 * saving edits, the save prompt on leaving, and generating a grocery list named after the recipe.
 * Results are compared with Recipe and GroceryList objects read back from the database, built from
 * the milk and egg products looked up in setup.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.database.GroceryListDB;
import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.database.RecipeDB;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.models.Recipe;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextArea;
import javafx.scene.text.Text;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RecipeScreenTest extends AppTestBase {
    /**
     * Product objects taken from the database in setup, used to build the expected items.
     */
    private Product milk;
    private Product egg;

    @BeforeEach
    void openARecipe() throws Exception {
        login("bob", "bob123456789");
        ProductDB products = new ProductDB();
        milk = products.getProduct("milk");
        egg = products.getProduct("egg");
        new RecipeDB().addRecipe(master.getUser(), new Recipe("pancakes", 2,
                List.of(new ProductAmount(milk, 0.5), new ProductAmount(egg, 3.0)), "Mix and fry"));
        showRecipe();
    }

    @Test
    void changingThePeopleScalesTheAmounts() {
        onFx(() -> people().getValueFactory().setValue(4));
        // Going from 2 to 4 people doubles each amount: 0.5 L of milk becomes 1.0 and 3 eggs
        // become 6.0.
        assertEquals(List.of("milk (L) : 1.0", "egg (Unit) : 6.0"), onFx(this::shownItems));
    }

    @Test
    void instructionsAndItemsAreSaved() throws Exception {
        onFx(() -> {
            ((TextArea) node("instructionTextArea")).setText("Mix, rest and fry");
            // Row 1 is the egg row, so only the milk row is left to save.
            button(listRows().get(1), "X").fire();
        });
        CompletableFuture<Void> save = startOnFx(() -> button(scene.getRoot(), "Save").fire());
        assertEquals("Your recipe has been saved", answerPopup("OK"));
        await(save);

        // The saved recipe keeps 2 people and milk at 0.5, with the new instructions.
        assertEquals(new Recipe("pancakes", 2, List.of(new ProductAmount(milk, 0.5)), "Mix, rest and fry"),
                new RecipeDB().getRecipe(master.getUser(), "pancakes"));
    }

    @Test
    void leavingWithChangesAsksToSave() throws Exception {
        onFx(() -> people().getValueFactory().setValue(4));
        CompletableFuture<Void> leave = startMenuItem("My recipes");
        // Changing the people count counts as a change, so leaving asks to save; Yes saves and is
        // followed by an OK popup.
        assertEquals("The recipe has been modified. Do you want to save the changes ?", answerPopup("Yes"));
        answerPopup("OK");
        await(leave);

        assertEquals("Your recipes", onFx(() -> ((Text) node("title")).getText()));
        // The saved recipe now stores 4 people.
        assertEquals(4, new RecipeDB().getRecipe(master.getUser(), "pancakes").getNumberOfPeople());
    }

    @Test
    void generatesAGroceryListNamedAfterTheRecipeAndAsksBeforeOverwritingIt() throws Exception {
        CompletableFuture<Void> generate = startOnFx(() -> button(scene.getRoot(), "Generate grocery list").fire());
        answerPopup("OK");
        await(generate);
        // Generating switches to the new grocery list, titled after the recipe and holding the
        // amounts for 2 people.
        assertEquals("pancakes", onFx(() -> ((Text) node("title")).getText()));
        assertEquals(List.of("milk (L) : 0.5", "egg (Unit) : 3.0"), onFx(this::shownItems));

        showRecipe();
        onFx(() -> people().getValueFactory().setValue(4));
        generate = startOnFx(() -> button(scene.getRoot(), "Generate grocery list").fire());
        // The second generation first shows a popup answered with OK, then asks before overwriting
        // the existing list.
        answerPopup("OK");
        assertEquals("There is already a GroceryList with that name. Do you want to overwrite the list?",
                answerPopup("Yes"));
        await(generate);
        // The overwritten list holds the amounts scaled to 4 people.
        assertEquals(new GroceryList("pancakes", List.of(new ProductAmount(milk, 1.0), new ProductAmount(egg, 6.0))),
                new GroceryListDB().getGroceryList(master.getUser(), "pancakes"));
    }

    private void showRecipe() {
        onFx(() -> {
            try {
                // Any exception from showing the recipe is turned into an AssertionError, so the
                // test fails instead of going on with the wrong screen.
                master.onShowRecipe("pancakes");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Spinner<Integer> people() {
        return (Spinner<Integer>) node("numPeopleSpinner");
    }

    @SuppressWarnings("unchecked")
    private List<String> shownItems() {
        // Each entry reads "<product> : <amount>", from the row's combo box and amount spinner.
        return listRows().stream().map(row -> ((ComboBox<Product>) row.getChildren().get(0)).getValue()
                + " : " + ((Spinner<Double>) row.getChildren().get(1)).getValue()).collect(Collectors.toList());
    }
}
