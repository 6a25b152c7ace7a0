/*
 * Thrown by UserDB for any failed username insert or rename, with a message only.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

/**
 * An error that tells that the given username is already used.
 */
public class UserNameTakenException extends Exception {

    public UserNameTakenException(String message) {
        super(message);
    }
}
