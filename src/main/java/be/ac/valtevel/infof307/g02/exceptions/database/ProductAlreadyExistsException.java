/*
 * Checked exception, with a message only, for adding a product that is already stored.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

/**
 * An exception that is raised when we try to add a product that already exists.
 */
public class ProductAlreadyExistsException extends Exception {

    public ProductAlreadyExistsException(String message) {
        super(message);
    }
}
