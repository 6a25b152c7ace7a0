/*
 * Drives the edit profile screen as bob: a new password or name is stored, and bob's grocery list
 * "mylist" can still be read afterwards. A wrong current password, an unmatched confirmation or a
 * rule-breaking password each leave the account unchanged and show their message. save only fills
 * the form and starts the press, because success and some failures open a popup that holds the
 * press until it is answered. saveAndLogInAgain answers that popup, logs out and logs in with the
 * new details, so each check runs on a new session.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.database.GroceryListDB;
import be.ac.valtevel.infof307.g02.database.UserDB;
import be.ac.valtevel.infof307.g02.models.GroceryList;

import java.util.concurrent.CompletableFuture;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EditAccountTest extends AppTestBase {

    @BeforeEach
    void openEditProfile() {
        login("bob", "bob123456789");
        // Opening the screen shows no popup, so the menu item can be awaited at once.
        await(startMenuItem("Edit profile"));
    }

    /** Fills the form and presses Save; the press waits while a popup is open. */
    private CompletableFuture<Void> save(String newName, String newPassword, String confirmation, String current) {
        onFx(() -> {
            ((TextField) node("userNameField")).setText(newName);
            ((TextField) node("passwordField")).setText(newPassword);
            ((TextField) node("confirmPasswordField")).setText(confirmation);
            ((TextField) node("currentPasswordField")).setText(current);
        });
        return startOnFx(() -> ((Button) node("saveButton")).fire());
    }

    private void saveAndLogInAgain(String newName, String newPassword, String userName, String password) {
        // The current password is always bob's sample one, and the new password is typed again as
        // its confirmation.
        CompletableFuture<Void> pressed = save(newName, newPassword, newPassword, "bob123456789");
        assertTrue(answerPopup("OK").startsWith("Profile modified"));
        await(pressed);
        // Saving leads back to the map screen, whose menu is then used to log out.
        waitFor(() -> node("webView") != null);
        await(startMenuItem("Log out"));
        login(userName, password);
    }

    private int itemsOfMylist() throws Exception {
        // Reads the list with the user of the new session. The 2 items checked below are only
        // found if the list could still be decrypted after the change.
        GroceryList list = new GroceryListDB().getGroceryList(master.getUser(), "mylist");
        return list.getProductAmountList().size();
    }

    @Test
    void newPasswordIsStoredAndListsStayReadable() throws Exception {
        // An empty new name keeps "bob", as the login as "bob" shows.
        saveAndLogInAgain("", "bobNew12345", "bob", "bobNew12345");
        assertTrue(new UserDB().getUserByName("bob").passwordMatches("bobNew12345"));
        assertEquals(2, itemsOfMylist());
    }

    @Test
    void renamedUserKeepsItsKeysAndLists() throws Exception {
        // An empty new password keeps the old one, which now logs in "robert".
        saveAndLogInAgain("robert", "", "robert", "bob123456789");
        assertEquals("robert", master.getUserName());
        assertEquals(2, itemsOfMylist());
    }

    @Test
    void wrongCurrentOrUnmatchedNewPasswordShowsItsMessage() {
        // Awaited at once: a wrong current password opens no popup, otherwise the await would time
        // out.
        await(save("robert", "", "", "wrong123456789"));
        assertEquals("Invalid current Password ", onFx(() -> ((Label) node("errorLabel")).getText()));

        // The unmatched confirmation shows its message under the passwords and clears the
        // errorLabel message left by the press before.
        await(save("", "bobNew12345", "bobNew54321", "bob123456789"));
        assertEquals("Password don't match !", onFx(() -> ((Label) node("passwordInfoLabel")).getText()));
        assertEquals("", onFx(() -> ((Label) node("errorLabel")).getText()));
        assertEquals("bob", master.getUserName());
    }

    @Test
    void renameWithARuleBreakingPasswordChangesNothing() throws Exception {
        // "short" has fewer than 8 characters, so this save shows a popup that must be answered.
        CompletableFuture<Void> pressed = save("robert", "short", "short", "bob123456789");
        assertTrue(answerPopup("OK").startsWith("Password must be at least 8 characters"));
        await(pressed);
        assertEquals("Error while editing password", onFx(() -> ((Label) node("passwordInfoLabel")).getText()));
        assertEquals("bob", master.getUserName());
        // The stored password is still the old one, and with the unchanged user name above, this
        // shows that neither change was kept.
        assertTrue(new UserDB().getUserByName("bob").passwordMatches("bob123456789"));
    }
}
