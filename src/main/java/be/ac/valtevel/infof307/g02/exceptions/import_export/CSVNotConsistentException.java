/*
 * Checked exception that carries only a caller-supplied message, passed unchanged to Exception;
 * the constructor records no cause or other state.
 */
package be.ac.valtevel.infof307.g02.exceptions.import_export;

/**
 * Exception thrown if the CSV shop file format is not suitable
 */
public class CSVNotConsistentException extends Exception {

    /**
     * Create a new Exception with a message
     * @param message the message added to the exception
     */
    public CSVNotConsistentException(String message){
        super(message);
    }
}
