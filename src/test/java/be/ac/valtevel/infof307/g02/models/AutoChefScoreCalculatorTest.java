package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.constants.Constants;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class AutoChefScoreCalculatorTest {
    private double pricePerKm;

    @BeforeEach
    void setThePricePerKm() {
        pricePerKm = Constants.PRICE_PER_KM;
        Constants.PRICE_PER_KM = 0.5;
    }

    @AfterEach
    void restoreThePricePerKm() {
        Constants.PRICE_PER_KM = pricePerKm;
    }

    @Test
    void theLowestPricePlusTravelCostScoresTenAndDearerShopsLess() {
        // costs: 10 + 10 = 20, 8 + 20 = 28 (cheapest list, farthest shop), 12 + 1 = 13 (dearest list, nearest shop)
        List<Double> scores = AutoChefScoreCalculator.computeScore(List.of(10.0, 8.0, 12.0), List.of(20.0, 40.0, 2.0));
        assertEquals(List.of(10 * 13 / 20.0, 10 * 13 / 28.0, 10.0), scores);
        assertTrue(scores.get(2) > scores.get(0) && scores.get(0) > scores.get(1));
    }
}
