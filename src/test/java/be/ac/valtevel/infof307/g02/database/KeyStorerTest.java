package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.exceptions.crypto.NoKeyPairPresentException;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.utils.Crypto;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class KeyStorerTest extends AppTestBase {

    @Test
    void keysMadeAtOneLoginDecryptAtTheNextAndOnlyWithThePassword() throws Exception {
        DatabaseConnection connection = DatabaseConnectionSingleton.getDatabaseConnection();
        new UserDB().addUser(new User("carol", "carol12345"));

        byte[] encrypted = new Crypto(new User("carol", "carol12345"), connection).encrypt("mylist");
        Crypto later = new Crypto(new User("carol", "carol12345"), connection);

        assertEquals("mylist", new String(later.decrypt(encrypted), StandardCharsets.UTF_8));
        assertThrows(NoKeyPairPresentException.class,
                () -> new KeyStorer(connection).getKeyPair(new User("carol", "other12345")));
    }
}
