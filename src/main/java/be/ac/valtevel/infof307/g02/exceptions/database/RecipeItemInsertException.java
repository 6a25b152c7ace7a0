/*
 * Checked exception, with a message only, for one recipe item that cannot be stored.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

public class RecipeItemInsertException extends Exception {
    public RecipeItemInsertException(String message) {
        super(message);
    }
}
