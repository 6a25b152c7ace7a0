/*
 * Generic checked exception for failed database actions; ShopDB and UserDB wrap SQL and decoding
 * failures in it.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

/**
 * Generic error to be thrown when a database action failed
 */
public class DatabaseException extends Exception {

    public DatabaseException(String message, Exception exception) {
        super(message, exception);
    }
}
