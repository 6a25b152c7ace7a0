/*
 * Thrown by ShopDB when a stored schedule cannot be read or deserialized; it keeps the cause.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

/**
 * Used when a Schedule couldn't be fetched from the database.
 */
public class ScheduleFetchException extends Exception {
    public ScheduleFetchException(String message, Exception e) {
        super(message, e);
    }
}
