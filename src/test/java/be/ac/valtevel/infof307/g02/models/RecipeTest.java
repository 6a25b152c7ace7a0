/*
 * Checks Recipe's rules. A blank name or a negative number of people is refused, while zero people
 * is accepted. Repeated products merge into one entry, and equality and hash codes do not depend
 * on item order.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.exceptions.model.RecipeCreationException;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class RecipeTest {
    private static final Product EGG = new Product("egg", Product.Unit.UNIT, 11, 13, 1.1);

    @Test
    void aRecipeNeedsANameAndNoNegativePeopleAndMergesItsItems() throws RecipeCreationException {
        assertThrows(RecipeCreationException.class, () -> new Recipe(" "));
        assertThrows(RecipeCreationException.class, () -> new Recipe("omelette", -1));
        // Zero is accepted and kept; only negative counts are refused.
        assertEquals(0, new Recipe("omelette", 0).getNumberOfPeople());

        Recipe recipe = new Recipe("omelette", 2, List.of(new ProductAmount(EGG, 2), new ProductAmount(EGG, 1)), "Beat");
        // Two entries for egg, amounts 2 and 1, merge into one of 3.
        assertEquals(List.of(new ProductAmount(EGG, 3)), recipe.getProductAmountList());
    }

    @Test
    void recipesWithTheSameItemsInAnotherOrderAreEqualAndHashAlike() throws RecipeCreationException {
        Product milk = new Product("milk", Product.Unit.LITER, 1, 3.4, 5);
        Recipe recipe = new Recipe("omelette", 2, List.of(new ProductAmount(EGG, 3), new ProductAmount(milk, 0.1)), "Beat");
        Recipe reordered = new Recipe("omelette", 2, List.of(new ProductAmount(milk, 0.1), new ProductAmount(EGG, 3)), "Beat");
        assertEquals(recipe, reordered);
        // Equal recipes hash alike, so reordered items do not change the hash.
        assertEquals(recipe.hashCode(), reordered.hashCode());
    }
}
