/*
 * Thrown when the Shop row itself cannot be inserted; it keeps the SQL cause.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

public class EmptyShopInsertionException extends Exception {

    public EmptyShopInsertionException(String message, Exception e) {
        super(message, e);
    }
}
