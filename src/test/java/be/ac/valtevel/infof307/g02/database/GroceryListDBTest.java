package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.exceptions.database.GroceryListInsertionException;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.utils.CryptoSingleton;

import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class GroceryListDBTest {
    private User bob;
    private User other;
    private GroceryListDB groceryListDB;
    private Product egg;

    @BeforeEach
    void fillTheTestDatabase() throws Exception {
        // Refills the test database before each test, so bob's sample list "mylist" is present.
        TestData.fill();
        groceryListDB = new GroceryListDB();
        bob = new User("bob", "bob123456789");
        // A second user, whose data must stay apart from bob's.
        other = new User("a", "a123456789");
        egg = new ProductDB().getProduct("egg");
    }

    @Test
    void aSecondListOfTheSameNameIsRefused() throws Exception {
        // Crypto is set up for the user whose lists are read or written before each database call,
        // as in every test here.
        CryptoSingleton.setupCryptoForUser(bob);
        // bob already owns "mylist" from the sample data, so adding a list of that name is
        // refused.
        assertThrows(GroceryListInsertionException.class, () -> groceryListDB.addGroceryList(bob, new GroceryList("mylist")));
    }

    @Test
    void twoUsersListsOfOneNameAreSeparateAndTheNameIsNotStoredInClear() throws Exception {
        CryptoSingleton.setupCryptoForUser(other);
        groceryListDB.addGroceryList(other, new GroceryList("mylist", List.of(new ProductAmount(egg, 6))));
        // Reading back other's list gives exactly the list stored, items and amounts included.
        assertEquals(new GroceryList("mylist", List.of(new ProductAmount(egg, 6))), groceryListDB.getGroceryList(other, "mylist"));

        CryptoSingleton.setupCryptoForUser(bob);
        // bob's sample list keeps its amounts 2 and 1 after other stored a list of the same name.
        assertEquals(List.of(2.0, 1.0), groceryListDB.getGroceryList(bob, "mylist").getProductAmountList().stream()
                .map(ProductAmount::getAmount).toList());

        ResultSet rows = DatabaseConnectionSingleton.getDatabaseConnection()
                .executeQuery("SELECT ListOwner, ListName FROM GroceryList");
        int count = 0;
        while (rows.next()) {
            count++;
            // ISO_8859_1 maps each byte to one character, so any stored bytes decode, and contains
            // then looks for the plain name inside the raw column.
            assertFalse(new String(rows.getBytes("ListName"), StandardCharsets.ISO_8859_1).contains("mylist"));
        }
        // Exactly two rows are expected: bob's sample list and the one just added for other.
        assertEquals(2, count);
    }
}
