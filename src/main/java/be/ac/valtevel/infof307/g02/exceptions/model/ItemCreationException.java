package be.ac.valtevel.infof307.g02.exceptions.model;

/**
 * Exception thrown if an item creation is unsuccessful.
 */
public class ItemCreationException extends Exception {
}
