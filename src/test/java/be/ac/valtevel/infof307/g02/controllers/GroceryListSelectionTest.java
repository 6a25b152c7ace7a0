/*
 * Checks the screen that lists bob's grocery lists: opening one with a click, creating a new list
 * from the name field, and deleting one with its X button. Results are checked both on screen and
 * straight in the database through GroceryListDB, so a change that only shows in the UI would
 * fail.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.database.GroceryListDB;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.text.Text;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GroceryListSelectionTest extends AppTestBase {

    @BeforeEach
    void showMyLists() {
        login("bob", "bob123456789");
        onFx(() -> master.onShowAllGroceryLists());
    }

    @Test
    void listsTheUsersListsAndAClickOpensOne() {
        assertEquals(List.of("mylist"), onFx(this::selectionNames));
        onFx(() -> click(selectionEntry("mylist")));
        assertEquals("mylist", onFx(() -> ((Text) node("title")).getText()));
        // The opened list shows two rows.
        assertEquals(2, onFx(() -> listRows().size()));
    }

    @Test
    void aNewNameCreatesAndOpensAListAndAUsedNameIsRefused() throws Exception {
        // A name that already exists keeps the selection screen open and shows the error text
        // instead of opening a list.
        createList("mylist");
        assertEquals("A list with that name already exists.", onFx(() -> ((Text) node("errorMessageText")).getText()));

        createList("party");
        assertEquals("party", onFx(() -> ((Text) node("title")).getText()));
        assertEquals(0, onFx(() -> listRows().size()));
        // The database is queried directly, and its names are sorted so the check does not depend
        // on the order they come back in.
        assertEquals(List.of("mylist", "party"),
                new GroceryListDB().getAllGroceryListsName(master.getUser()).stream().sorted().collect(Collectors.toList()));
    }

    @Test
    void xDeletesAList() throws Exception {
        // The X button inside the entry removes the list from the selection and from the database.
        onFx(() -> button(selectionEntry("mylist"), "X").fire());
        assertEquals(List.of(), onFx(this::selectionNames));
        assertEquals(List.of(), new GroceryListDB().getAllGroceryListsName(master.getUser()));
    }

    private void createList(String name) {
        // The name is set and the create button fired in one JavaFX call, so the button reads the
        // new text.
        onFx(() -> {
            ((TextField) node("newItemTextField")).setText(name);
            ((Button) node("createItemButton")).fire();
        });
    }
}
