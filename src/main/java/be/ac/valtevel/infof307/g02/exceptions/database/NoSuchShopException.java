/*
 * Checked exception with neither a message nor a cause, for a missing shop.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

public class NoSuchShopException extends Exception {

    public NoSuchShopException() {
        super();
    }
}
