/*
 * Tests the keystore that holds each user's key pair. One test encrypts with one Crypto instance
 * and decrypts with a fresh one for the same user, so the keys must be kept between the two. It
 * then checks that a wrong password gives no key pair and that losing the keystore file still
 * leaves encryption and decryption working. Other tests cover storing keys twice, emptying the
 * store, and keystore paths that cannot be read or written. One test repoints the static
 * KEYSTORE_FILE_PATH and restores it in a finally block.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.exceptions.crypto.NoKeyPairPresentException;
import be.ac.valtevel.infof307.g02.exceptions.crypto.UserAlreadyHasKeysException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.utils.Crypto;
import be.ac.valtevel.infof307.g02.utils.RSA;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class KeyStorerTest extends AppTestBase {

    @Test
    void keysMadeAtOneLoginDecryptAtTheNextAndOnlyWithThePassword() throws Exception {
        DatabaseConnection connection = DatabaseConnectionSingleton.getDatabaseConnection();
        // The user must be in the database before a Crypto is built for it.
        new UserDB().addUser(new User("carol", "carol12345"));

        byte[] encrypted = new Crypto(new User("carol", "carol12345"), connection).encrypt("mylist");
        // A second Crypto for the same name and password stands for a later login; it can only
        // decrypt if it got the same keys.
        Crypto later = new Crypto(new User("carol", "carol12345"), connection);

        assertEquals("mylist", new String(later.decrypt(encrypted), StandardCharsets.UTF_8));
        // The password guards the key entry, so a different password yields
        // NoKeyPairPresentException rather than some other key.
        assertThrows(NoKeyPairPresentException.class,
                () -> new KeyStorer(connection).getKeyPair(new User("carol", "other12345")));

        // A keystore file lost while the database kept the keys: new keys are made and kept
        Files.delete(Path.of(Constants.KEYSTORE_FILE_PATH));
        // After the file is deleted, building a Crypto must still succeed, and the keys it then
        // uses must be kept for the next instance.
        encrypted = new Crypto(new User("carol", "carol12345"), connection).encrypt("mylist");
        later = new Crypto(new User("carol", "carol12345"), connection);
        assertEquals("mylist", new String(later.decrypt(encrypted), StandardCharsets.UTF_8));
    }

    @Test
    void keysStoredAgainAreRefusedAndAMissingEntryIsNoKeyPair() throws Exception {
        KeyStorer keyStorer = new KeyStorer(DatabaseConnectionSingleton.getDatabaseConnection());
        User carol = new User("carol", "carol12345");
        new UserDB().addUser(carol);
        KeyPair first = RSA.generateKeyPair();
        // The byte array is passed with the key pair as its second argument.
        keyStorer.storeAllKeys(first, new byte[] {1}, carol);

        // A second store for the same user is refused.
        assertThrows(UserAlreadyHasKeysException.class,
                () -> keyStorer.storeAllKeys(RSA.generateKeyPair(), new byte[] {2}, carol));
        // The refused store must not have replaced the first private key.
        assertArrayEquals(first.getPrivate().getEncoded(), keyStorer.getKeyPair(carol).getPrivate().getEncoded());
        // Emptying the store removes carol's entry, so reading it afterwards gives no key pair.
        keyStorer.emptyKeyStore();
        assertThrows(NoKeyPairPresentException.class, () -> keyStorer.getKeyPair(carol));
    }

    @Test
    void aKeystoreFileThatCannotBeReadOrWrittenIsAnError() throws Exception {
        DatabaseConnection connection = DatabaseConnectionSingleton.getDatabaseConnection();
        User carol = new User("carol", "carol12345");
        new UserDB().addUser(carol);
        String path = Constants.KEYSTORE_FILE_PATH;
        // KEYSTORE_FILE_PATH is a mutable static shared by all tests, so it is restored in finally
        // even when an assertion fails.
        try {
            // A directory stands where the keystore file should be, so writing keys through
            // storeAllKeys or updateAllKeys must fail as DatabaseException.
            Constants.KEYSTORE_FILE_PATH = Files.createTempDirectory("keystore").toString();
            KeyStorer keyStorer = new KeyStorer(connection);
            assertThrows(DatabaseException.class, () -> keyStorer.storeAllKeys(RSA.generateKeyPair(), new byte[] {1}, carol));
            // updateAllKeys takes the old and the new user; carol is passed for both.
            assertThrows(DatabaseException.class, () -> keyStorer.updateAllKeys(RSA.generateKeyPair(), new byte[] {1}, carol, carol));

            Path corrupt = Files.createTempFile("keystore", ".p12");
            Files.writeString(corrupt, "not a keystore");
            Constants.KEYSTORE_FILE_PATH = corrupt.toString();
            // The constructor reads the keystore file, so a file with text that is not a keystore
            // fails already there.
            assertThrows(DatabaseException.class, () -> new KeyStorer(connection));
        } finally {
            Constants.KEYSTORE_FILE_PATH = path;
        }
    }
}
