/*
 * Checked exception that forwards a caller-supplied message to Exception, with no cause attached.
 */
package be.ac.valtevel.infof307.g02.exceptions.model;

/**
 * Exception raised if Recipe creation is not valid
 */
public class RecipeCreationException extends Exception{
    public RecipeCreationException(String message) {
        super(message);
    }
}
