/*
 * Drives the login screen as a user does: the sample user's right password reaches the map and
 * sets up the crypto, while a wrong one leaves an error message and no crypto.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.utils.CryptoSingleton;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

class LoginTest extends AppTestBase {

    @Test
    void rightCredentialsOpenTheMapWithCrypto() {
        login("bob", "bob123456789");
        assertEquals("bob", master.getUserName());
        assertNotNull(CryptoSingleton.getCrypto());
    }

    @Test
    void wrongCredentialsShowAMessage() {
        // The fields are filled by hand instead of through login, which would wait for the map
        // screen and fail the test.
        onFx(() -> {
            ((TextField) node("userNameField")).setText("bob");
            ((TextField) node("passwordField")).setText("wrong123456789");
            ((Button) node("loginButton")).fire();
        });
        assertEquals("Incorrect credentials", onFx(() -> ((Label) node("errorLabel")).getText()));
        // This only proves something because startProgram resets the crypto before each test, so
        // only a successful login could have set it.
        assertNull(CryptoSingleton.getCrypto());
    }
}
