/*
 * Checked exception, with a message only, for a product lookup that found nothing.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

/**
 * Exception if impossible to get the correct product from the database
 */
public class NoProductFoundException extends Exception {

    public NoProductFoundException(String message) {
        super(message);
    }
}
