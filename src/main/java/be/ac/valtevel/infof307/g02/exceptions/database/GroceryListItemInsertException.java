/*
 * Checked exception for one grocery list item that could not be stored; it keeps the underlying
 * exception as its cause.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

/**
 * This exception is thrown when an item of a grocery list can not be added to the database.
 */
public class GroceryListItemInsertException extends Exception {

    public GroceryListItemInsertException(String message, Exception e) {
        super(message, e);
    }
}
