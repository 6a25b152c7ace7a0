package be.ac.valtevel.infof307.g02.exceptions.model;

/**
 * Exception thrown when user creation is unsuccessful.
 */
public class UserCreationException extends Exception 
{
}
