/*
 * Checked exception whose only state is the message handed to its constructor and forwarded to
 * Exception, so callers must describe the problem themselves.
 */
package be.ac.valtevel.infof307.g02.exceptions.import_export;

/**
 * Exception thrown if the CSV shop file is not consistent
 */
public class RecordNotConsistentException extends Exception {

    /**
     * Creates a new RecordNotConsistentException with a message
     * @param message the message added to the exception
     */
    public RecordNotConsistentException(String message) {
        super(message);
    }
}
