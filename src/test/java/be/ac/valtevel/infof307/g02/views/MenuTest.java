/*
 * Logs in as bob and opens each menu entry in turn, checking a node that only the target screen
 * has. Logging out must show the login screen and leave CryptoSingleton without a Crypto.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.utils.CryptoSingleton;

import javafx.scene.text.Text;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

class MenuTest extends AppTestBase {

    private String title() {
        // Reads the text of the node with id "title" through onFx; the cast fails if that node is
        // not a Text.
        return onFx(() -> ((Text) node("title")).getText());
    }

    @Test
    void everyItemOpensItsScreenWhichHasTheMenuToo() {
        login("bob", "bob123456789");

        await(startMenuItem("My grocery lists"));
        assertEquals("Your grocery lists", title());

        await(startMenuItem("My recipes"));
        assertEquals("Your recipes", title());

        // The profile and map screens are not checked by title but by a node each of them
        // contains.
        await(startMenuItem("Edit profile"));
        assertNotNull(node("saveButton"));

        await(startMenuItem("Map"));
        assertNotNull(node("webView"));
    }

    @Test
    void logoutReturnsToLoginAndResetsCrypto() {
        login("bob", "bob123456789");
        await(startMenuItem("Log out"));
        assertNotNull(node("loginButton"));
        // Logging out clears the shared Crypto, so it reads as null afterwards.
        assertNull(CryptoSingleton.getCrypto());
    }
}
