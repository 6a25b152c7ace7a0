/*
 * Checked exception holding only the message given to its single constructor, which passes it
 * straight to Exception; no cause is recorded.
 */
package be.ac.valtevel.infof307.g02.exceptions.import_export;

/**
 * Exception thrown if the CSV shop file format is not suitable
 */
public class HeadersNotConsistentException extends Exception {

    /**
     * Creates a new HeadersNotConsistentException with a message
     * @param message the message added to the exception
     */
    public HeadersNotConsistentException(String message) {
        super(message);
    }
}
