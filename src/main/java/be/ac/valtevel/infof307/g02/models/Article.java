/*
 * Pairs a Product with a strictly positive price and passes through the product's name, unit and
 * per-unit macronutrient figures. Equality covers both the product and the exact price, and
 * Product itself compares only name and unit.
 */
package be.ac.valtevel.infof307.g02.models;

import java.util.Objects;

/**
 * Class representing an article, which associates a product to a price.
 */
public class Article {
    private Product product;
    private double price;

    /**
     * Constructor setting the product and the price.
     * @param product Product
     * @param price Price of the product
     */
    public Article(Product product, double price) {
        // Rejects zero and negative prices, so new Article(p, 0) throws IllegalArgumentException;
        // the product is stored without a null check.
        if (price <= 0)
            throw new IllegalArgumentException("Prices must be positive.");
        this.product = product;
        this.price = price;
    }

    /**
     * Get the product in the article
     * @return The product in the article
     */
    public Product getProduct() {
        // Hands out a copy made by Product's copy constructor, which is a different object but
        // equals the stored product.
        return new Product(this.product);
    }

    /**
     * Get the price of the product
     * @return the price of the product
     */
    public double getPrice() {
        return price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Article article = (Article) o;
        // Objects.equals on the boxed prices compares them as Double values, so 2.50 and 2.5 match
        // but any tiny floating-point difference makes two articles unequal.
        return Objects.equals(product, article.product) &&
                Objects.equals(price, article.price);
    }

    @Override
    public int hashCode() {
        return Objects.hash(product, price);
    }

    /**
     * Get the name of the product in the article
     * @return the name of the product in the article
     */
    public String getProductName() {
        return product.getName();
    }

    /**
     * Get the unit name of the product in the article
     * @return the unit name of the product in the article
     */
    public String getProductUnitName() {
        return product.getUnitName();
    }

    public double getProductProteins() {
        return product.getProteinGramsPerUnit();
    }

    public double getProductLipids() {
        return product.getLipidGramsPerUnit();
    }

    public double getProductCarbohydrates() {
        return product.getCarbohydrateGramsPerUnit();
    }
}
