/*
 * Wraps any failure of the shop or schedule insert in ShopDB.addShop.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

public class ShopInsertionException extends Exception {

    public ShopInsertionException(String message, Exception e) {
        super(message, e);
    }
}
