/*
 * Checked exception for a failed connection, keeping the underlying exception as its cause.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

public class DatabaseConnectionException extends Exception{

    public DatabaseConnectionException(String message, Exception e) {
        super(message, e);
    }
}
