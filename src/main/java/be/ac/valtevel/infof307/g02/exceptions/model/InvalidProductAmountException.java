/*
 * Checked exception carrying only a caller-written message; the class itself enforces no amount
 * rule and records no cause.
 */
package be.ac.valtevel.infof307.g02.exceptions.model;

/**
 * Class representing the exception of product amount is <= 0
 */
public class InvalidProductAmountException extends Exception {

    /**
     * Create a new Exception with a message
     * @param message the message added to the exception
     */
    public InvalidProductAmountException(String message) {
        super(message);
    }
}
