/*
 * A product together with the amount of it, in the product's unit.
 */
package be.ac.valtevel.infof307.g02.models;

import java.util.Objects;

/**
 * Class representing an amount of a product.
 */
public class ProductAmount {
    /**
     * The product is fixed for the pair's life; only the amount can change through setAmount.
     */
    private final Product product;
    /**
     * Both equals and hashCode read this field, so an instance should not be changed with
     * setAmount while it sits in a hash set or serves as a map key.
     */
    private double amount;

    public ProductAmount(Product product, double amount) {
        this.product = product;
        this.amount = amount;
    }

    public Product getProduct() {
        return product;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Delegates to the product, so a pair built with a null product throws NullPointerException
     * here.
     */
    public String getProductName() {
        return product.getName();
    }

    @Override
    public String toString() {
        return product + " : " + amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductAmount that = (ProductAmount) o;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches the boxed
        // Double.equals that Objects.hash relies on in hashCode.
        return Double.compare(that.amount, amount) == 0 && Objects.equals(product, that.product);
    }

    @Override
    public int hashCode() {
        return Objects.hash(product, amount);
    }
}
