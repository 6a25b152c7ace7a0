/*
 * Checked exception, with a message only, for a recipe that cannot be stored.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

public class RecipeInsertionException extends Exception {
    public RecipeInsertionException(String message) {
        super(message);
    }
}
