/*
 * Thrown by UserDB.getUserByName when no row matches the username.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

public class NoSuchUserFoundException extends Exception {

    public NoSuchUserFoundException(String message) {
        super(message);
    }
}
