/*
 * Checked exception wrapping an underlying exception as its cause together with a descriptive
 * message.
 */
package be.ac.valtevel.infof307.g02.exceptions.model;

/**
 * Create the Exception raised when trying to serialize data
 */
public class SerializationException extends Exception{
    public SerializationException(String message, Exception e){
        super(message, e);
    }
}
