/*
 * Wraps a PreparedStatement so that String, int and double parameters are bound as encrypted byte
 * blobs, while setUnencryptedString binds plain text. Query results are read back through
 * EncryptedResultSet, which decrypts them.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.utils.Crypto;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Represents a prepared statement, used to write in the database.
 * All values written to the database are encrypted at insertion.
 *
 * Only a subset of the methods of PreparedStatement are implemented.
 */
public class EncryptedPreparedStatement implements AutoCloseable {

    private final PreparedStatement preparedStatement;
    private final Crypto crypto;

    public EncryptedPreparedStatement(PreparedStatement preparedStatement, Crypto crypto) {
        this.preparedStatement = preparedStatement;
        this.crypto = crypto;
    }

    /**
     * Binds plain text, used for values that are stored or compared in the clear, such as the
     * ListOwner user name in GroceryListDB.
     */
    public void setUnencryptedString(int i, String value) throws SQLException {
        preparedStatement.setString(i, value);
    }

    public void setString(int index, String value) throws SQLException {
        // Values bound this way are stored as bytes, so a column compared against one of them
        // matches only rows that hold identical encrypted bytes.
        preparedStatement.setBytes(index, crypto.encrypt(value));
    }

    public void setInt(int index, int value) throws SQLException {
        preparedStatement.setBytes(index, crypto.encrypt(value));
    }

    public void setDouble(int index, double value) throws SQLException {
        preparedStatement.setBytes(index, crypto.encrypt(value));
    }

    /**
     * Meaningful only after execute has run a query; the rows are then read through getters that
     * decrypt each value.
     */
    public EncryptedResultSet getEncryptedResultSet() throws SQLException {
        return new EncryptedResultSet(preparedStatement.getResultSet());
    }

    public void execute() throws SQLException {
        preparedStatement.execute();
    }

    public void close() throws SQLException {
        preparedStatement.close();
    }
}
