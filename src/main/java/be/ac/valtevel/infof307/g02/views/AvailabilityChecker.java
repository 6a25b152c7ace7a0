/*
 * Declares the callbacks through which a view is asked to check shop availability, either for one
 * product amount or for a whole list of products; GroceryListView implements it.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;

import java.util.List;

public interface AvailabilityChecker {

    /**
     * Check the availability of the given product.
     *
     * @param product to get the availability for
     */
    void checkProductAvailability(ProductAmount product);

    /**
     * Check the availability of the given products.
     *
     * @param products the list of products to get the availability for
     */
    void checkListOfProductsAvailability(List<Product> products);
}
