package be.ac.valtevel.infof307.g02.exceptions.crypto;

/**
 * Exception that may be thrown when there is no key pair linked to a user.
 */
public class NoKeyPairPresentException extends Exception {
}
