/*
 * Reads the rows of a query whose columns hold encrypted blobs. Each getter fetches its column as
 * bytes, decrypts them with the Crypto from CryptoSingleton, and turns the plain bytes back into a
 * String, an int or a double.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.utils.Crypto;
import be.ac.valtevel.infof307.g02.utils.CryptoSingleton;
import be.ac.valtevel.infof307.g02.utils.Utils;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Represents the results of a select.
 * Every value of type String, Integer or Double is decrypted when obtained.
 *
 * Only a subset of the methods of ResultSet are implemented.
 */
public class EncryptedResultSet {

    private final ResultSet resultSet;
    private final Crypto crypto;

    public EncryptedResultSet(ResultSet resultSet) {
        this.resultSet = resultSet;
        // The Crypto is taken from the singleton rather than passed in, so it must be the same one
        // that encrypted the values when they were stored.
        crypto = CryptoSingleton.getCrypto();
    }

    public boolean next() throws SQLException {
        return resultSet.next();
    }

    public String getString(String columnName) throws SQLException {
        return decryptString(resultSet.getBytes(columnName));
    }

    public int getInt(String columnName) throws SQLException {
        return decryptInt(resultSet.getBytes(columnName));
    }

    public Double getDouble(String columnName) throws SQLException {
        return decryptDouble(resultSet.getBytes(columnName));
    }

    private String decryptString(byte[] bytes) {
        // The decrypted bytes are turned into text using the platform's default charset.
        return new String(crypto.decrypt(bytes));
    }

    private int decryptInt(byte[] bytes) {
        // Utils.bytesToInt rebuilds the value from the decrypted bytes; bytesToDouble below does
        // the same for doubles.
        return Utils.bytesToInt(crypto.decrypt(bytes));
    }

    private double decryptDouble(byte[] bytes) {
        return Utils.bytesToDouble(crypto.decrypt(bytes));
    }
}
