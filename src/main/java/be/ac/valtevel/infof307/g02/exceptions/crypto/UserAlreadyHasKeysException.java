/*
 * Checked exception for a user who already has keys, always created with a message and a cause.
 */
package be.ac.valtevel.infof307.g02.exceptions.crypto;

/**
 * Error in case a user already has keys.
 */
public class UserAlreadyHasKeysException extends Exception {

    public UserAlreadyHasKeysException(String message, Exception exception) {
        super(message, exception);
    }
}
