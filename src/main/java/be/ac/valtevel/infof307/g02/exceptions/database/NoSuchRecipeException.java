/*
 * Checked exception, with a message only, for a recipe that cannot be found.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

public class NoSuchRecipeException extends Exception {

    public NoSuchRecipeException(String message) {
        super(message);
    }
}
