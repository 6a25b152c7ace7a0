/*
 * Tests GroceryList. It covers merging repeated products on construction, adding to an existing
 * product, refusing a product added twice, and deletion. It also checks that a name with another
 * unit is a separate product, that equality and hash codes ignore item order, and that a blank
 * name is refused.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.exceptions.model.InvalidProductAmountException;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class GroceryListTest {
    private static final Product APPLE = new Product("apple", Product.Unit.KG, 0.2, 0.3, 14);
    private static final Product MILK = new Product("milk", Product.Unit.LITER, 1, 3.4, 5);

    @Test
    void aProductIsListedOnceAndItsAmountsAddUp() throws InvalidProductAmountException {
        GroceryList list = new GroceryList("week", List.of(
                new ProductAmount(APPLE, 2), new ProductAmount(MILK, 1), new ProductAmount(APPLE, 3)));
        // Apple amounts 2 and 3 merge into 5, kept where apple first appeared, ahead of milk.
        assertEquals(List.of(new ProductAmount(APPLE, 5), new ProductAmount(MILK, 1)), list.getProductAmountList());

        // Adds to the existing milk entry: 1 + 0.5 = 1.5.
        list.addProductOrIncreaseAmount(new ProductAmount(MILK, 0.5));
        assertEquals(1.5, list.getProductAmountByProductName("milk").getAmount());
        // addProductAmount refuses a product the list already has, unlike
        // addProductOrIncreaseAmount.
        assertThrows(InvalidProductAmountException.class, () -> list.addProductAmount(new ProductAmount(APPLE, 1)));

        list.deleteItem(new ProductAmount(APPLE, 5));
        // After deletion, lookup by name returns null rather than throwing.
        assertNull(list.getProductAmountByProductName("apple"));
        list.addProductAmount(new ProductAmount(APPLE, 1));
        // Apple added again goes after milk, at the end of the list.
        assertEquals(List.of(MILK, APPLE), list.getProductsList());

        // Apples by the unit are another product than apples by the kilo
        Product applesByTheUnit = new Product("apple", Product.Unit.UNIT, 0.2, 0.3, 14);
        list.addProductAmount(new ProductAmount(applesByTheUnit, 2));
        list.addProductOrIncreaseAmount(new ProductAmount(applesByTheUnit, 1));
        // The unit apples become a third entry with 2 + 1 = 3, leaving the kilo apples at 1.
        assertEquals(List.of(new ProductAmount(MILK, 1.5), new ProductAmount(APPLE, 1), new ProductAmount(applesByTheUnit, 3)),
                list.getProductAmountList());
    }

    @Test
    void listsWithTheSameItemsInAnotherOrderAreEqualAndHashAlike() {
        GroceryList list = new GroceryList("week", List.of(new ProductAmount(APPLE, 2), new ProductAmount(MILK, 1)));
        GroceryList reordered = new GroceryList("week", List.of(new ProductAmount(MILK, 1), new ProductAmount(APPLE, 2)));
        assertEquals(list, reordered);
        // Equal lists must also hash alike, so they behave the same as keys in hash-based
        // collections.
        assertEquals(list.hashCode(), reordered.hashCode());
    }

    @Test
    void aListNeedsAName() {
        // A name of spaces alone counts as blank.
        assertThrows(IllegalArgumentException.class, () -> new GroceryList("  "));
    }
}
