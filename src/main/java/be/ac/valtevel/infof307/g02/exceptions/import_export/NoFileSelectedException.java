/*
 * Checked exception with no message or cause, signalled purely by its type.
 */
package be.ac.valtevel.infof307.g02.exceptions.import_export;

/**
 * Exception thrown if the user doesn't select a file
 */
public class NoFileSelectedException extends Exception {
    public NoFileSelectedException() {
    }
}
