package be.ac.valtevel.infof307.g02.exceptions.model;

/**
 * Exception thrown if the entered password is invalid.
 */
public class InvalidPasswordException extends Exception{
}
