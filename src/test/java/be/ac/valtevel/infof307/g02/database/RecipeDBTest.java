/*
 * Tests RecipeDB against the refilled test database. A recipe that is deleted can no longer be
 * found. Two users can each store a recipe named "pancakes" and read back only their own. The
 * stored name and instructions are not kept as plain text. Before each database call, crypto is
 * set up for the user concerned, since every read and write goes through that user's encryption.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.exceptions.database.NoSuchRecipeException;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.models.Recipe;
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

class RecipeDBTest {
    private RecipeDB recipeDB;
    private User bob;
    private User other;
    private Recipe pancakes;

    @BeforeEach
    void fillTheTestDatabase() throws Exception {
        // Refilling before each test keeps recipes from one test out of the other.
        TestData.fill();
        recipeDB = new RecipeDB();
        bob = new User("bob", "bob123456789");
        other = new User("a", "a123456789");
        Product milk = new ProductDB().getProduct("milk");
        Product egg = new ProductDB().getProduct("egg");
        // Milk and egg are read from the sample products, so the recipe holds two items: half a
        // unit of milk and three eggs.
        pancakes = new Recipe("pancakes", 4, List.of(new ProductAmount(milk, 0.5), new ProductAmount(egg, 3)), "Mix and fry");
    }

    @Test
    void aDeletedRecipeIsNoLongerFound() throws Exception {
        CryptoSingleton.setupCryptoForUser(bob);
        recipeDB.addRecipe(bob, pancakes);
        recipeDB.deleteRecipe(bob, "pancakes");
        // Reading a deleted recipe throws NoSuchRecipeException instead of returning null.
        assertThrows(NoSuchRecipeException.class, () -> recipeDB.getRecipe(bob, "pancakes"));
    }

    @Test
    void twoUsersRecipesOfOneNameAreSeparateAndTheNameIsNotStoredInClear() throws Exception {
        CryptoSingleton.setupCryptoForUser(other);
        // other's recipe has the same name but one person and other instructions, so a mix-up
        // would fail the equality checks below.
        recipeDB.addRecipe(other, new Recipe("pancakes", 1, "Buy them"));
        CryptoSingleton.setupCryptoForUser(bob);
        recipeDB.addRecipe(bob, pancakes);
        // The full recipe, items and instructions included, must come back equal to what was
        // stored.
        assertEquals(pancakes, recipeDB.getRecipe(bob, "pancakes"));
        CryptoSingleton.setupCryptoForUser(other);
        assertEquals(new Recipe("pancakes", 1, "Buy them"), recipeDB.getRecipe(other, "pancakes"));

        ResultSet rows = DatabaseConnectionSingleton.getDatabaseConnection()
                .executeQuery("SELECT RecipeName, Instructions FROM Recipe");
        while (rows.next()) {
            // ISO_8859_1 decodes each byte to one character, so contains searches the raw
            // encrypted bytes for the plain name.
            assertFalse(new String(rows.getBytes("RecipeName"), StandardCharsets.ISO_8859_1).contains("pancakes"));
            // The instructions column must not hold the plain word of bob's instructions either.
            assertFalse(new String(rows.getBytes("Instructions"), StandardCharsets.ISO_8859_1).contains("Mix"));
        }
    }
}
