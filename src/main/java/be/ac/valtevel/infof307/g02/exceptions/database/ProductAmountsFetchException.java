/*
 * Checked exception with a message and a cause, for failed reads of product amounts.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

public class ProductAmountsFetchException extends Exception {

    public ProductAmountsFetchException(String message, Exception e) {
        super(message, e);
    }
}
