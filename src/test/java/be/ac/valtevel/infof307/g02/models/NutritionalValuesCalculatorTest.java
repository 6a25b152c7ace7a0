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
        ConstantsLoader.loadAllConstants();
    }

    @Test
    void kilogramProductsCountPerHundredGrams() {
        NutritionalValues values = NutritionalValuesCalculator.computeNutritionalValues(new ProductAmount(RICE, 2));
        assertEquals(60, values.getProteins(), 1e-9);
        assertEquals(10, values.getLipids(), 1e-9);
        assertEquals(560, values.getCarbohydrates(), 1e-9);
        assertEquals(60 * 4 + 10 * 9 + 560 * 4, values.getCalories(), 1e-9);
    }

    @Test
    void unitProductsCountPerUnitAndListsAddUp() {
        NutritionalValues egg = NutritionalValuesCalculator.computeNutritionalValues(new ProductAmount(EGG, 4));
        assertEquals(24, egg.getProteins(), 1e-9);
        assertEquals(24 * 4 + 20 * 9 + 2 * 4, egg.getCalories(), 1e-9);

        NutritionalValues all = NutritionalValuesCalculator.computeAllNutritionalValues(
                List.of(new ProductAmount(EGG, 4), new ProductAmount(RICE, 2)));
        assertEquals(84, all.getProteins(), 1e-9);
        assertEquals(egg.getCalories() + 2570, all.getCalories(), 1e-9);
    }
}
