/*
 * Thrown when a shop's schedule cannot be serialized or inserted; it keeps the cause.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

public class ScheduleInsertionException extends Exception{

    public ScheduleInsertionException(String message, Exception e) {
        super(message, e);
    }
}
