/*
 * Thrown when ShopDB cannot read the stock rows while loading shops; it keeps the SQL cause.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

/**
 * Exception when filling the stock with Articles.
 */
public class StockFillingException extends Exception {

    public StockFillingException(String message, Exception e) {
        super(message, e);
    }
}
