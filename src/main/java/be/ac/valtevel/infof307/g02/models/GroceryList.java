/*
 * Names a list of product amounts held by ProductAmountListOwner and offers views of it: copies of
 * the entries, the bare products, their string forms and lookup by product name. Every method
 * reaches the entries through getUnderlyingProductAmountList, and within this class only
 * deleteItem changes them. The name is fixed at construction and must contain a non-whitespace
 * character.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/**
 * Class containing the products selected by the user
 */
public class GroceryList extends ProductAmountListOwner {
    private String groceryListName;

    /**
     * Creates a new GroceryList
     * @param listName the name of the list
     */
    public GroceryList(String listName) {
        this(listName, new ArrayList<>());
    }

    /**
     * Creates a new GroceryList based on an existing one
     * @param groceryList the existing grocery list on which the new list is based
     */
    public GroceryList(GroceryList groceryList) {
        // Passes the source's underlying list to the superclass instead of a copy from
        // getProductAmountList.
        this(groceryList.getGroceryListName(), groceryList.getUnderlyingProductAmountList());
    }

    /**
     * Creates a new GroceryList based on an existing one and a name
     * @param groceryListName the name of the list
     * @param productList list to be saved in this GroceryList
     */
    public GroceryList(String groceryListName, List<ProductAmount> productList) {
        super(productList);
        // The check runs after super(...) because the superclass call must come first; a name of
        // only spaces is rejected, and a null name fails on trim() with NullPointerException.
        if (groceryListName.trim().equals("")) {
            throw new IllegalArgumentException("Name cannot be empty or contain only whitespaces");
        }
        this.groceryListName = groceryListName;
    }


    /**
     * Returns the name of the list
     * @return the name of the list
     */
    public String getGroceryListName() {
        return groceryListName;
    }

    /**
     * Deletes a productAmount from the list
     * @param productAmount product and amount to delete
     */
    public void deleteItem(ProductAmount productAmount){
        // List.remove(Object) drops only the first entry equal to the argument and does nothing
        // when none matches.
        this.getUnderlyingProductAmountList().remove(productAmount);
    }

    public List<ProductAmount> getProductAmountList() {
        return new ArrayList<>(this.getUnderlyingProductAmountList());
    }

    /**
     * Returns the product list saved in the GroceryList
     * @return product list in the GroceryList
     */
    public List<Product> getProductsList() {
        ArrayList<Product> products = new ArrayList<>();
        for (ProductAmount item : getUnderlyingProductAmountList()) {
            products.add(item.getProduct());
        }
        return products;
    }

    @Override
    public ProductAmount getProductAmountByProductName(String name) {
        // Linear scan with exact, case-sensitive name matching; returns the first match, or null
        // when no entry has that name.
        for (ProductAmount item : getUnderlyingProductAmountList()) {
            if (item.getProductName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GroceryList that = (GroceryList) o;
        // The lists are compared with Utils.listsHaveSameElements rather than List.equals.
        return Objects.equals(groceryListName, that.groceryListName) &&
                Utils.listsHaveSameElements(getUnderlyingProductAmountList(), that.getUnderlyingProductAmountList());
    }

    @Override
    public int hashCode() {
        // Hashed as a set, like equals compares the entries, so the order of the entries doesn't count.
        return Objects.hash(groceryListName, new HashSet<>(getUnderlyingProductAmountList()));
    }

    /**
     * Returns the product String form in the ProductAmount
     * @return product String form in the ProductAmount
     */
    public List<String> toList() {
        // Produces one string per entry, in list order, from ProductAmount.toString.
        ArrayList<String> productList = new ArrayList<>();
        for (ProductAmount item : getUnderlyingProductAmountList()) {
            String info = item.toString();
            productList.add(info);
        }
        return productList;
    }

}
