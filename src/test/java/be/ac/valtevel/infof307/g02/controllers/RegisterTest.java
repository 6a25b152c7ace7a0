/*
 * Exercises the registration screen. It is reached by firing the first hyperlink of the start
 * screen. The register helper fills the form, ticks the terms box and presses Register off the
 * calling thread, returning a future. A test expecting a popup answers it with answerPopup before
 * awaiting that future; otherwise it awaits at once and reads the error label. Success is checked
 * in UserDB and in the keystore, refusals by their exact label text.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.database.DatabaseConnectionSingleton;
import be.ac.valtevel.infof307.g02.database.KeyStorer;
import be.ac.valtevel.infof307.g02.database.UserDB;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.utils.HashPassword;

import java.util.concurrent.CompletableFuture;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RegisterTest extends AppTestBase {

    @BeforeEach
    void openRegisterScreen() {
        // lookup returns the first node carrying the hyperlink style class, which here leads to
        // the registration screen.
        onFx(() -> ((Hyperlink) scene.getRoot().lookup(".hyperlink")).fire());
        // The screen change is not immediate, so the test polls until the register button exists.
        waitFor(() -> node("registerButton") != null);
    }

    /** Fills the form and presses Register; the press waits while a popup is open. */
    private CompletableFuture<Void> register(String userName, String password, String confirmation) {
        onFx(() -> {
            ((TextField) node("userNameField")).setText(userName);
            ((TextField) node("passwordField")).setText(password);
            ((TextField) node("confirmPasswordField")).setText(confirmation);
            ((CheckBox) node("checkBoxToU")).setSelected(true);
        });
        // startOnFx is used rather than onFx because the press may stay blocked on a popup, which
        // the caller must answer before await can finish.
        return startOnFx(() -> ((Button) node("registerButton")).fire());
    }

    private String error() {
        return onFx(() -> ((Label) node("errorLabel")).getText());
    }

    @Test
    void newUserIsStoredHashedWithKeysAndBackOnLogin() throws Exception {
        CompletableFuture<Void> pressed = register("carol", "carol12345", "carol12345");
        assertTrue(answerPopup("OK").startsWith("Account Created"));
        await(pressed);
        // Registration ends by switching back to the login screen, whose button is waited for.
        waitFor(() -> node("loginButton") != null);

        User stored = new UserDB().getUserByName("carol");
        // The stored password must equal HashPassword.hash of the plain text, so the plain
        // password never reaches the database.
        assertEquals(HashPassword.hash("carol12345"), stored.getHashedPassword());
        // Registration must also have created a key pair for the new user, readable with the same
        // password.
        assertNotNull(new KeyStorer(DatabaseConnectionSingleton.getDatabaseConnection()).getKeyPair(stored).getPrivate());
    }

    @Test
    void eachRefusalShowsItsMessage() {
        // A mismatched confirmation raises no popup, so the future is awaited directly.
        await(register("carol", "carol12345", "carol54321"));
        assertEquals("Password don't match !", error());

        // A password of five characters first raises a popup naming the length rule and only then
        // sets the label.
        CompletableFuture<Void> pressed = register("carol", "short", "short");
        assertTrue(answerPopup("OK").startsWith("Password must be at least 8 characters"));
        await(pressed);
        assertEquals("Invalid Credentials!", error());

        // bob already exists in the sample data, so his name is refused.
        await(register("bob", "carol12345", "carol12345"));
        assertEquals("Error username already exist !", error());
        // The keystore folds names to lower case, so "Bob" would take bob's key entry.
        await(register("Bob", "carol12345", "carol12345"));
        assertEquals("Error username already exist !", error());
        // After all four refusals the register screen is still showing.
        assertNotNull(node("registerButton"));
    }
}
