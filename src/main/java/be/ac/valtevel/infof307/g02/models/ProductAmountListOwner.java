/*
 * Keeps a list of product/amount pairs in which each product appears at most once, for subclasses
 * such as Recipe to build on. Entries come in through addProductAmount, which rejects a product
 * already present, or through addProductOrIncreaseAmount, which turns that rejection into adding
 * the amount to the existing entry. The constructor sends its input through the merging path, so
 * the stored list starts with no duplicates. The setter and the protected getter both work on the
 * list itself, not a copy.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.exceptions.model.InvalidProductAmountException;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for list of products associated to an amount.
 */
public abstract class ProductAmountListOwner {

    private List<ProductAmount> productAmountList;

    public ProductAmountListOwner(List<ProductAmount> productAmountList) {
        // A new list is built instead of keeping the argument, so duplicates in the input are
        // merged: [apple 2, apple 3] becomes [apple 5].
        this.productAmountList = new ArrayList<>();
        for (ProductAmount productAmount : productAmountList) {
            addProductOrIncreaseAmount(productAmount);
        }
    }

    /**
     * Returns the reference to the underlying list structure used to store the products and their amounts
     * Pay attention to the fact that modifying the object returned could unexpectedly modify this object
     * @return The list containing the products and their amounts
     */
    protected List<ProductAmount> getUnderlyingProductAmountList() {
        return this.productAmountList;
    }

    /**
     * Setter for the underlying list of products
     * @param productAmountList the new list of products
     */
    public void setUnderlyingProductAmountList(List<ProductAmount> productAmountList) {
        // Stores the given list as it is, with no copy and no merging, so later changes by the
        // caller show up here.
        this.productAmountList = productAmountList;
    }

    /** Add a new ProductAmount to the list.
     * @param newProductAmount New product to add
     * @throws InvalidProductAmountException if the product is already in the list
     */
    public final void addProductAmount(ProductAmount newProductAmount) throws InvalidProductAmountException {
        // Duplicates are found with Product.equals in a linear scan over every entry.
        for (ProductAmount prodAmount : this.productAmountList) {
            if (newProductAmount.getProduct().equals(prodAmount.getProduct())) {
                throw new InvalidProductAmountException("The list already contains the item "
                        + newProductAmount.getProductName());
            }
        }
        this.productAmountList.add(newProductAmount);
    }


    /** Add the amount of product product to the product already in the grocery list
     * or add it to the grocery list if product is not listed yet
     * @param productAmount a new article
     */
    public final void addProductOrIncreaseAmount(ProductAmount productAmount) {
        try {
            addProductAmount(productAmount);
        } catch (InvalidProductAmountException e) {
            // The existing entry is the one whose product is equal (same name and unit), and its
            // amount grows in place: apple 2 plus a new apple 3 leaves one entry of 5.
            ProductAmount itemToUpdate = this.productAmountList.stream()
                    .filter(item -> item.getProduct().equals(productAmount.getProduct())).findFirst().get();
            itemToUpdate.setAmount(itemToUpdate.getAmount() + productAmount.getAmount());
        }
    }

    /**
     * Get the ProductAmount instance with this product name
     * Returns null if the product name is not in the list
     * @param name name of the article to query
     * @return ProductAmount whose the article name matches, null otherwise
     */
    public ProductAmount getProductAmountByProductName(String name) {
        // Returns the first entry whose name equals the argument exactly (case-sensitive), so the
        // caller must handle a null result.
        for (ProductAmount item : this.productAmountList) {
            if (item.getProductName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Tells whether at least one product is associated with the amount
     * @return true if no product, false otherwise
     */
    public boolean isEmpty() {
        return this.productAmountList.isEmpty();
    }
}
