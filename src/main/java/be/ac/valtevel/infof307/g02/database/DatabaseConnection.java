/*
 * Wraps one JDBC connection to an SQLite database that is read from the classpath, with
 * foreign-key enforcement turned on. It hands out plain prepared statements, statements that
 * return generated keys, and encrypting statements, all built on that connection. The DB classes
 * reach it through DatabaseConnectionSingleton or get it passed in, so every statement they create
 * shares this one connection. empty clears the User, Shop and Product tables.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.utils.CryptoSingleton;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.sqlite.SQLiteConfig;

/**
 * Represents a connection to the database.
 * It may be either a connection to the production database,
 * or to a testing database during a test.
 */
public class DatabaseConnection {

    /**
     * Set once in the constructor; every statement and query below is created from it.
     */
    private Connection connection;

    /**
     * Constructor with the path to the database as argument.
     *
     * @param databasePath the database used
     * @throws DatabaseConnectionException Impossible to connect to the database.
     */
    public DatabaseConnection(String databasePath) throws DatabaseConnectionException {
        SQLiteConfig config = new SQLiteConfig();
        // SQLite leaves foreign-key checks off for each connection unless asked, so this has to be
        // set in the properties before connecting for references between tables to be checked.
        config.enforceForeignKeys(true);
        // The :resource: prefix makes the SQLite driver look databasePath up on the classpath
        // instead of the file system.
        String connectionPath = "jdbc:sqlite::resource:" + databasePath;
        connection = null;
        try {
            // Loads the SQLite driver class so that DriverManager can match it to the jdbc:sqlite
            // URL.
            Class.forName("org.sqlite.JDBC");
            connection = DriverManager.getConnection(connectionPath, config.toProperties());
        } catch (SQLException e) {
            throw new DatabaseConnectionException("An error happened during the database connection " + e.getMessage(), e);
        } catch (Exception ignored) {
        }
    }

    /**
     * Delete all users, shops and products
     *
     * @throws SQLException there is an error during the empting of the database.
     */

    public void empty() throws SQLException {
        // The three deletions run one after another with no transaction, so a failure part way
        // through leaves the earlier tables already emptied.
        try (PreparedStatement emptyUser = connection.prepareStatement("DELETE FROM User;")) {
            emptyUser.execute();
        }
        try (PreparedStatement emptyShop = connection.prepareStatement("DELETE FROM Shop;")) {
            emptyShop.execute();
        }
        try (PreparedStatement emptyProduct = connection.prepareStatement("DELETE FROM Product;")) {
            emptyProduct.execute();
        }
    }

    /**
     * Execute the select statement passed as argument
     *
     * @param query : sql statement to execute
     * @return the result of the query
     * @throws SQLException database access error occurs
     */
    public ResultSet executeQuery(String query) throws SQLException {
        // The Statement is not closed here, because closing it would also close the ResultSet
        // returned to the caller; it closes itself once the caller closes that ResultSet.
        Statement statement = connection.createStatement();
        statement.closeOnCompletion();
        return statement.executeQuery(query);
    }

    /**
     * Creates a PreparedStatement of the statement given in argument
     *
     * @param statement SQL statement to execute
     * @return the prepared statement
     * @throws SQLException database access error occurs
     */
    public PreparedStatement createPreparedStatement(String statement) throws SQLException {
        return connection.prepareStatement(statement);
    }

    /**
     * Creates a PreparedStatement of the statement given in argument, that has to return automatically
     * generated keys
     *
     * @param statement SQL statement to execute
     * @return the prepared statement
     * @throws SQLException database access error occurs
     */
    public PreparedStatement createPreparedStatementWithGeneratedKeys(String statement) throws SQLException {
        // RETURN_GENERATED_KEYS lets the caller read keys the database created, such as an
        // autoincremented id, through getGeneratedKeys after executing.
        return connection.prepareStatement(statement, Statement.RETURN_GENERATED_KEYS);
    }

    /**
     * Creates an encrypted PreparedStatement of the statement given in argument
     *
     * @param statement SQL statement whose values will be encrypted
     * @return the encrypted prepared statement
     * @throws SQLException database access error occurs
     */
    public EncryptedPreparedStatement createEncryptedPreparedStatement(String statement) throws SQLException {
        // Pairs a plain prepared statement with the Crypto that CryptoSingleton holds, so values
        // bound through the wrapper are encrypted.
        return new EncryptedPreparedStatement(createPreparedStatement(statement), CryptoSingleton.getCrypto());
    }
}
