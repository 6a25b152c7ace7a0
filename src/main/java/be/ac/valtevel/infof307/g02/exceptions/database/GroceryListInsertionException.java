/*
 * Checked exception for a grocery list that could not be fully stored, carrying a message and a
 * cause.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

/**
 * Used when all the information for the GroceryList couldn't be added to the database
 */
public class GroceryListInsertionException extends Exception {
    public GroceryListInsertionException(String message, Exception e) {
        super(message, e);
    }
}
