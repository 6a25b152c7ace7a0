/*
 * Drives the recipe screens of the running app. Before each test, bob logs in, a "pancakes" recipe
 * is stored for him and the list of all his recipes is shown. The tests then check three things:
 * the listed names, opening a recipe by clicking its entry, and creating or deleting recipes.
 * Every read or change of a JavaFX node goes through onFx, and results are checked both on screen
 * and through RecipeDB.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.database.RecipeDB;
import be.ac.valtevel.infof307.g02.models.Recipe;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.text.Text;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class RecipeSelectionTest extends AppTestBase {

    @BeforeEach
    void showMyRecipes() throws Exception {
        login("bob", "bob123456789");
        // The recipe is written straight to the database before onShowAllRecipes runs, so the list
        // the screen builds afterwards holds it as its only entry.
        new RecipeDB().addRecipe(master.getUser(), new Recipe("pancakes", 2, "Mix and fry"));
        onFx(() -> master.onShowAllRecipes());
    }

    @Test
    void listsTheRecipesAndAClickOpensOne() {
        assertEquals("Your recipes", onFx(() -> ((Text) node("title")).getText()));
        assertEquals(List.of("pancakes"), onFx(this::selectionNames));
        // Clicking an entry replaces the list with that recipe's own screen, whose title and
        // instruction area are then read.
        onFx(() -> click(selectionEntry("pancakes")));
        assertEquals("pancakes", onFx(() -> ((Text) node("title")).getText()));
        assertEquals("Mix and fry", onFx(() -> ((TextArea) node("instructionTextArea")).getText()));
    }

    @Test
    void aNewNameCreatesAndOpensARecipe() throws Exception {
        onFx(() -> {
            ((TextField) node("newItemTextField")).setText("soup");
            ((Button) node("createItemButton")).fire();
        });
        assertEquals("soup", onFx(() -> ((Text) node("title")).getText()));
        // Both lists are sorted so the check does not depend on the order getAllRecipesName
        // returns names in.
        assertEquals(List.of("pancakes", "soup"),
                new RecipeDB().getAllRecipesName(master.getUser()).stream().sorted().collect(Collectors.toList()));
    }

    @Test
    void xDeletesARecipe() throws Exception {
        // The X button belongs to the pancakes entry; the deletion is then checked both on the
        // list and in the database.
        onFx(() -> button(selectionEntry("pancakes"), "X").fire());
        assertEquals(List.of(), onFx(this::selectionNames));
        assertEquals(List.of(), new RecipeDB().getAllRecipesName(master.getUser()));
    }
}
