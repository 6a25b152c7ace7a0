/*
 * Checked exception for a user without stored keys; one constructor also keeps the underlying
 * exception as its cause.
 */
package be.ac.valtevel.infof307.g02.exceptions.crypto;

/**
 * Exception that may be thrown when no keys are found for a user.
 */
public class NoSuchKeysFoundForUserException extends Exception {

    public NoSuchKeysFoundForUserException(String message, Exception exception) {
        super(message, exception);
    }

    public NoSuchKeysFoundForUserException(String message) {
        super(message);
    }
}
