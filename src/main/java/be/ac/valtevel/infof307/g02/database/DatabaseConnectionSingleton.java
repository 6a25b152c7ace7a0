/*
 * Lazily creates one DatabaseConnection for the whole program and returns that same object on
 * every later call. The database path is chosen from Constants.IN_TEST_MODE on the first
 * successful call only.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;

/**
 * This class ensure that the database is only created once
 */
public final class DatabaseConnectionSingleton {
    private static DatabaseConnection databaseConnection = null;

    /**
     * private constructor
     */
    private DatabaseConnectionSingleton() {
    }

    /**
     * Used to check if we are in test mode or not
     * @return the database connection
     * @throws DatabaseConnectionException there is a problem during the connection to the database
     */
    public static synchronized DatabaseConnection getDatabaseConnection() throws DatabaseConnectionException {
        // Because the method is synchronized, the null check and the creation happen as one step,
        // so concurrent first calls still build only one connection; if the constructor throws,
        // the field stays null and the next call tries again.
        if(databaseConnection == null){
            if (Constants.IN_TEST_MODE) {
                databaseConnection = new DatabaseConnection(Constants.TEST_DATABASE_PATH);
            } else {
                databaseConnection = new DatabaseConnection(Constants.PRODUCTION_DATABASE_PATH);
            }
        }
        return databaseConnection;
    }
}
