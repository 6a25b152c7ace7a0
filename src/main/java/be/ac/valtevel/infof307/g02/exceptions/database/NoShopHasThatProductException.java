/*
 * Checked exception, with a message only, for when no shop stocks the requested product.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

/**
 * No shop has the specified article in its stock.
 */
public class NoShopHasThatProductException extends Exception {

    public NoShopHasThatProductException(String message) {
        super(message);
    }
}
