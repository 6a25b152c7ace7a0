/*
 * Scores the shops that sell a whole grocery list: each shop's cost is the list's price there
 * plus the distance times Constants.PRICE_PER_KM, and its score is 10 times the lowest cost over
 * its own cost, so the cheapest shop scores 10.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.constants.Constants;

import java.util.ArrayList;
import java.util.List;

public final class AutoChefScoreCalculator {
    private static final double BEST_SCORE = 10;

    private AutoChefScoreCalculator() {
    }

    /**
     * @param prices the price of the list at each shop
     * @param distances the distance to each shop, in the same order as the prices
     * @return one score per shop, in the same order
     */
    public static List<Double> computeScore(List<Double> prices, List<Double> distances) {
        List<Double> costs = new ArrayList<>();
        for (int i = 0; i < prices.size(); i++) {
            costs.add(prices.get(i) + distances.get(i) * Constants.PRICE_PER_KM);
        }
        double lowestCost = costs.stream().mapToDouble(Double::doubleValue).min().orElse(0);
        List<Double> scores = new ArrayList<>();
        for (double cost : costs) {
            scores.add(BEST_SCORE * lowestCost / cost);
        }
        return scores;
    }
}
