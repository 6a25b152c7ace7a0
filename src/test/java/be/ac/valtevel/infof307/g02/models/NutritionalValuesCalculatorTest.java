/*
 * Checks NutritionalValuesCalculator for one product amount and for a list. Units are counted per
 * piece and kilogram products are scaled from their figures. A list adds up the values of its
 * items.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.constants.ConstantsLoader;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NutritionalValuesCalculatorTest {
    private static final Product RICE = new Product("Rice", Product.Unit.KG, 0.5, 3, 28);
    private static final Product EGG = new Product("Egg", Product.Unit.UNIT, 5, 6, 0.5);

    @BeforeAll
    static void loadConstants() {
        // The calculation relies on loaded constants, so they are loaded once before the test.
        ConstantsLoader.loadAllConstants();
    }

    @Test
    void unitProductsCountPerUnitAndListsAddUp() {
        NutritionalValues egg = NutritionalValuesCalculator.computeNutritionalValues(new ProductAmount(EGG, 4));
        // Four eggs give 4 × 6 = 24 g of protein, counted per egg.
        assertEquals(24, egg.getProteins(), 1e-9);
        // With 20 g of fat and 2 g of carbohydrate for four eggs, at 4, 9 and 4 kcal per gram this
        // is 96 + 180 + 8 = 284 kcal.
        assertEquals(24 * 4 + 20 * 9 + 2 * 4, egg.getCalories(), 1e-9);

        NutritionalValues all = NutritionalValuesCalculator.computeAllNutritionalValues(
                List.of(new ProductAmount(EGG, 4), new ProductAmount(RICE, 2)));
        // Two kilos of rice add 60 g to the eggs' 24: rice's 3 is taken per 100 g, so 20 × 3.
        assertEquals(84, all.getProteins(), 1e-9);
        // The rice adds 2570 kcal: per kilo 30 × 4 + 5 × 9 + 280 × 4 = 1285, times two.
        assertEquals(egg.getCalories() + 2570, all.getCalories(), 1e-9);
    }
}
