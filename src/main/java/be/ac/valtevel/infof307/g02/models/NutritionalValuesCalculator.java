/*
 * Stateless helper that turns product amounts into NutritionalValues. computeNutritionalValues
 * scales a product's per-unit macronutrients by the amount, derives calories from the unrounded
 * macros and rounds each figure. computeAllNutritionalValues adds up those rounded per-item
 * results for a whole list.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.utils.Utils;

import java.util.List;

/**
 * Class in charge of computing the nutritional values of product amount
 */
public class NutritionalValuesCalculator
{
    //Prevent instantiation
    private NutritionalValuesCalculator() {}

    /**
     * Number of decimal places passed to Utils.round.
     */
    private static final int DOUBLE_PRECISION_VALUE = 2;

    /**
     * Returns the NutritionalValues of a product amount rounded to the DOUBLE_PRECISION_VALUE
     * (KG and LITER are computed for an equivalent per 100g)
     * @param productAmount the product amount used to get the nutritional values
     * @return the NutritionalValues of a product amount
     */
    public static NutritionalValues computeNutritionalValues(ProductAmount productAmount) {
        Product product = productAmount.getProduct();
        double lipidsGramsPerUnit = product.getLipidGramsPerUnit();
        double proteinsGramsPerUnit = product.getProteinGramsPerUnit();
        double carbohydratesGramsPerUnit = product.getCarbohydrateGramsPerUnit();

        double amountOfProduct = productAmount.getAmount();
        double proteins;
        double lipids;
        double carbohydrates;

        // Kg and litre products go through computeMacroAmountPer100g, which multiplies the
        // per-unit value by 10 before the amount: 2 Kg with 3 g protein per unit gives 2 × 30 = 60
        // g. Unit products are a plain product: 4 units at 1.5 g give 6 g.
        if (product.getUnit() == Product.Unit.KG || product.getUnit() == Product.Unit.LITER) {
            proteins = Product.computeMacroAmountPer100g(amountOfProduct, proteinsGramsPerUnit);
            lipids = Product.computeMacroAmountPer100g(amountOfProduct, lipidsGramsPerUnit);
            carbohydrates = Product.computeMacroAmountPer100g(amountOfProduct, carbohydratesGramsPerUnit);
        }
        else {
            proteins = proteinsGramsPerUnit * amountOfProduct;
            lipids = lipidsGramsPerUnit * amountOfProduct;
            carbohydrates = carbohydratesGramsPerUnit * amountOfProduct;
        }
        // Calories come from the unrounded macros, so they can differ slightly from a
        // recomputation using the rounded figures.
        double calories = Product.computeNumberOfCalories(proteins, lipids, carbohydrates);

        return new NutritionalValues(
                Utils.round(proteins, DOUBLE_PRECISION_VALUE),
                Utils.round(lipids, DOUBLE_PRECISION_VALUE),
                Utils.round(carbohydrates, DOUBLE_PRECISION_VALUE),
                Utils.round(calories, DOUBLE_PRECISION_VALUE));
    }

    /**
     * Returns the total amount of the nutritionalValues of a list of product amount
     * @param productAmounts the productAmounts list
     * @return the total amount of the nutritionalValues of a list of product amount
     */
    public static NutritionalValues computeAllNutritionalValues(List<ProductAmount> productAmounts)
    {
        double totalProteins = 0;
        double totalLipids = 0;
        double totalCarbohydrates = 0;
        double totalCalories = 0;

        // An empty list returns all zeros; the totals are sums of already rounded values and are
        // not rounded again, so floating-point addition can leave extra decimals.
        for (ProductAmount productAmount : productAmounts) {
            NutritionalValues nutritionalValues = computeNutritionalValues(productAmount);

            totalProteins += nutritionalValues.getProteins();
            totalLipids += nutritionalValues.getLipids();
            totalCarbohydrates += nutritionalValues.getCarbohydrates();
            totalCalories += nutritionalValues.getCalories();
        }

        return new NutritionalValues(totalProteins, totalLipids, totalCarbohydrates, totalCalories);
    }
}
