/*
 * Groups four non-negative totals, proteins, lipids and carbohydrates in grams plus calories,
 * returned by NutritionalValuesCalculator. The values are checked once in the constructor and
 * never change afterwards.
 */
package be.ac.valtevel.infof307.g02.models;

/**
 * Class used to group the nutritional values of a product amount
 */
public class NutritionalValues {

    private final double proteins;
    private final double lipids;
    private final double carbohydrates;
    private final double calories;

    private static final int MIN_VALUE = 0;

    public NutritionalValues(double proteins, double lipids, double carbohydrates, double calories) {
        // Zero is accepted and any negative value throws IllegalArgumentException, so (0, 0, 0, 0)
        // is valid and (1, -0.5, 0, 0) is not.
        if (proteins < MIN_VALUE || lipids < MIN_VALUE || carbohydrates < MIN_VALUE || calories < MIN_VALUE) {
            throw new IllegalArgumentException("All the values must be >= 0");
        }

        this.proteins = proteins;
        this.lipids = lipids;
        this.carbohydrates = carbohydrates;
        this.calories = calories;
    }

    /**
     * Returns the proteins in grams
     * @return the proteins in grams
     */
    public double getProteins() {
        return proteins;
    }

    /**
     * Returns the lipids in grams
     * @return the lipids in grams
     */
    public double getLipids() {
        return lipids;
    }

    /**
     * Returns the carbohydrates in grams
     * @return the carbohydrates in grams
     */
    public double getCarbohydrates() {
        return carbohydrates;
    }

    /**
     * Returns the calories
     * @return the calories
     */
    public double getCalories() {
        return calories;
    }
}
