/*
 * Base class for the table-access classes. It holds one DatabaseConnection, either the shared
 * singleton or one passed in, gives subclasses access to it, and can empty the whole database
 * through it.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;

import java.sql.SQLException;

/**
 * This is the base class for the database utilities, it will contain the DatabaseConnection associated
 * to the database on which it can operate.
 *
 */
public abstract class ObjectDB {

    /**
     * Set once by a constructor; subclasses reach it through getDatabaseConnection.
     */
    private DatabaseConnection databaseConnection;

    /**
     * The abstract constructor as they shouldn't be instantiated; they exist for being inherited.
     * @throws DatabaseConnectionException throws an exception while getting connection.
     * This one is thrown in case the connection Object can't be fetched.
     */
    public ObjectDB() throws DatabaseConnectionException {
        // Subclass no-argument constructors such as ProductDB() and RecipeDB() call this one
        // implicitly, so they all share the singleton connection.
        databaseConnection = DatabaseConnectionSingleton.getDatabaseConnection();
    }

    public ObjectDB(DatabaseConnection databaseConnection) {
        // Lets objects share one connection; RecipeDB, for example, passes its own connection to a
        // ProductDB.
        this.databaseConnection = databaseConnection;
    }

    /**
     * Empties the database through the associated DatabaseConnection.
     */
    public void emptyAllTables() throws SQLException {
        // Clears through the connection, so it affects every table, not only the subclass's own.
        this.databaseConnection.empty();
    }

    /**
     * This method returns the Associated DatabaseConnection.
     * @return DatabaseConnection
     */
    protected DatabaseConnection getDatabaseConnection() {
        return this.databaseConnection;
    }
}
