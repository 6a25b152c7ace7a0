/*
 * Describes a product by name, unit and grams of lipids, proteins and carbohydrates per unit, and
 * holds the static arithmetic that turns per-unit figures into totals and calories. The Unit enum
 * maps between display strings and variants. equals and hashCode use only name and unit, so the
 * nutrition fields never affect set or map membership.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.constants.Constants;

import java.util.Objects;

/**
 * Represents the Products displayed in the DB.
 */
public class Product {

    /** Defines the diferent types of units usable for a product and return their string value */
    public enum Unit {
        KG("Kg"),
        LITER("L"),
        UNIT("Unit");

        private final String unitName;
        /**
         * Private constructor of the Unit enum
         * @param unitName unit name under the string format
         */
        Unit(String unitName) {
            this.unitName = unitName;
        }

        /**
         * Creates a Unit enum variant from a given unit name
         * @param unitName unitName to be converted to Unit enum variant
         * @return the Unit enum variant corresponding to the given unitName
         */
        public static Unit create(String unitName) {
            // Inverse of getUnitName: only the exact strings "Kg", "L" and "Unit" are accepted, so
            // "kg" or "Liter" throws IllegalArgumentException, and a null argument throws
            // NullPointerException from the string switch.
            switch (unitName) {
                case "Kg": return KG;
                case "L": return LITER;
                case "Unit": return UNIT;
                default: throw new IllegalArgumentException("That unit doesn't exists.");
            }
        }

        public String getUnitName() {
            return this.unitName;
        }
    }

    /**
     * Factor that computeMacroAmountPer100g applies to the per-unit value.
     */
    private static final int TO_KILO_MULTIPLIER = 10;
    private static final int MIN_VALUE_ACCEPTED = 0;

    private String name;
    private Unit unit;
    //protein /carb / lipd are in ratio of grams per units

    private final double lipidGramsPerUnit;
    private final double proteinsGramsPerUnit;
    private final double carbohydrateGramsPerUnit;

    /**
     * Constructor of the Product class, that defines the product.
     * @param name name of the protuct
     * @param unit unit of the product, which defines the scale that will be applied to the grams
     * @param lipids amount of grams of lipids in a unit of this product
     * @param proteins amount of grams of proteins in a unit of this product
     * @param carbohydrates amount of grams of carbohydrates in a unit of this product
     */
    public Product(String name, Unit unit, double lipids, double proteins, double carbohydrates) {
        // A null name fails here with NullPointerException; an empty or whitespace-only name
        // throws IllegalArgumentException.
        if (name.trim().equals(""))
            throw new IllegalArgumentException("The name must not be empty or filled with only whitespace");
       // Zero grams are allowed, and any negative macronutrient rejects the whole product. The
       // parameter order here is lipids, proteins, carbohydrates, which differs from
       // computeNumberOfCalories.
       if (lipids < MIN_VALUE_ACCEPTED || proteins < MIN_VALUE_ACCEPTED || carbohydrates < MIN_VALUE_ACCEPTED) {
            throw new IllegalArgumentException("No negative nutritional values allowed.");
        }

        this.name = name;
        this.unit = unit;
        this.proteinsGramsPerUnit = proteins;
        this.lipidGramsPerUnit = lipids;
        this.carbohydrateGramsPerUnit = carbohydrates;

    }

    /**
     * Constructor for the product which the parameter is introduce by an other product
     * @param product product that will be copied
     */
    public Product(Product product) {
        // Passes the getters in the constructor's lipids, proteins, carbohydrates order, so all
        // values carry over and the validation runs again.
        this(
                product.getName(),
                product.getUnit(),
                product.getLipidGramsPerUnit(),
                product.getProteinGramsPerUnit(),
                product.getCarbohydrateGramsPerUnit());
    }

    /**
     * Calculates the amount of macro nutrients (lipids, carbohydrates or proteins) from a quantity
     * Then multiplies the ratio of grams per unit by the amount introduced
     * @param amountOfProduct the amount of Units of this product used
     * @param macroAmountPerUnit the macro nutrient amount used (lipids, carbohydrates or proteins)
     * @return the amount of macro nutrients
     */
    public static double computeMacroAmountPer100g(double amountOfProduct, double macroAmountPerUnit) {
        // Multiplies the per-unit value by TO_KILO_MULTIPLIER before the amount: 0.5 units with 8
        // g per unit gives 0.5 × 80 = 40 g.
        return amountOfProduct * (macroAmountPerUnit * TO_KILO_MULTIPLIER);
    }

    /**
     * Calculates the amount of energy for a given macro nutrients
     * @param lipids the amount of grams of lipids used
     * @param proteins the amount of grams of proteins used
     * @param carbohydrates the amount of grams of carbohydrates used
     * @return the amount of energy calculated
     */
    public static double computeNumberOfCalories(double proteins, double lipids, double carbohydrates) {
        // Weighted sum using the per-gram calorie factors from Constants; the parameters come in
        // proteins, lipids, carbohydrates order, so swapping them changes the result whenever the
        // factors differ.
        double proteinCalories = proteins * Constants.PROTEINS_CALORIES_PER_GRAM;
        double lipidsCalories = lipids * Constants.LIPIDS_CALORIES_PER_GRAM;
        double carbohydratesCalories = carbohydrates * Constants.CARBOHYDRATE_CALORIES_PER_GRAM;
        return proteinCalories + lipidsCalories + carbohydratesCalories;
    }

    /**
     * Get the Unit of the product
     * @return the unit of the product
     */
    public Unit getUnit() {
        return this.unit;
    }

    /**
     * Get the name of the product
     * @return name of the product
     */
    public String getName() {
        return this.name;
    }

    /**
     * Get the name of the unit (String form)
     * @return name of the unit
     */
    public String getUnitName() {
        return this.unit.getUnitName();
    }

    @Override
    /**
     * Return the name of the product and its unit in the form : "'Name of the product' ('name of the unit')"
     * @return String with the name and unit of the product
     */
    public String toString() {
        // For example, a product named Milk with unit LITER prints as "Milk (L)".
        return name + " (" + getUnitName() + ")";
    }

    /**
     * Get the grams of lipids per unit of the product
     * @return amount of grams of lipids
     */
    public double getLipidGramsPerUnit() {
        return lipidGramsPerUnit;
    }

    /**
     * Get the grams of protein per unit of the product
     * @return amount of grams of protein
     */
    public double getProteinGramsPerUnit() {
        return proteinsGramsPerUnit;
    }

    /**
     * Get the grams of carbohydrates per unit of the product
     * @return amount of grams of carbohydrates
     */
    public double getCarbohydrateGramsPerUnit() {
        return carbohydrateGramsPerUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Product product = (Product) o;
        // Nutritional values are ignored: two products with the same name and unit but different
        // macros are equal and share a hash code. The name comparison is case-sensitive.
        return Objects.equals(name, product.name) &&
                Objects.equals(unit, product.unit);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, unit);
    }
}
