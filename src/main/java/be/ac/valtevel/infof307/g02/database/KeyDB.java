/*
 * Stores and fetches each user's key material in the Key table, one row per user name. Each row
 * holds the encoded public key, the encrypted AES key and the salt. Unlike the other DB classes
 * here, it uses plain prepared statements, so these values are written and read as given, without
 * going through Crypto. The three getters share getBytes, which selects one column by user name
 * and reports a missing row separately from a database failure. storePublicData writes all three
 * values at once, and deletePublicData removes the row.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.exceptions.crypto.NoSuchKeysFoundForUserException;
import be.ac.valtevel.infof307.g02.exceptions.crypto.UserAlreadyHasKeysException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.models.User;

import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import sun.security.rsa.RSAPublicKeyImpl;

/**
 * This class makes the link between the program and the database regarding Key (public, salt, AES)
 */
public class KeyDB extends ObjectDB {

    /**
     * Takes its connection explicitly; unlike GroceryListDB, it has no constructor that uses the
     * singleton.
     */
    public KeyDB(DatabaseConnection databaseConnection) {
        super(databaseConnection);
    }

    /**
     * Method to get the salt of an user.
     * Used to log in.
     *
     * @param userName The user's userName
     * @return &lt;byte[]&gt;, the byte array of the user's salt.
     * @throws DatabaseException if there is a problem connecting to the database
     * @throws NoSuchKeysFoundForUserException if no data is found the database.
     */
    public byte[] getSalt(String userName) throws NoSuchKeysFoundForUserException, DatabaseException {
        return getBytes(userName, "Salt");
    }

    /**
     * Method to get the password-hash encrypted AES key of an user
     * Used to log in.
     *
     * @param userName The user's userName
     * @return &lt;byte[]&gt;, the byte array of the user's encrypted AES key.
     * @throws DatabaseException              if there is a problem connecting to the database
     * @throws NoSuchKeysFoundForUserException if no data is found the database.
     */
    public byte[] getEncryptedAESKey(String userName) throws DatabaseException, NoSuchKeysFoundForUserException {
        // The bytes are returned exactly as stored, still encrypted.
        return getBytes(userName, "EncryptedAESKey");
    }

    /**
     * Method to get the public key of an user
     * Used to log in.
     *
     * @param userName The user's userName
     * @return the user's public key, or null if the stored bytes are not a valid key.
     * @throws DatabaseException              if there is a problem connecting to the database
     * @throws NoSuchKeysFoundForUserException if no data is found the database.
     */
    public PublicKey getPublicKey(String userName) throws DatabaseException, NoSuchKeysFoundForUserException {
        byte[] publicKeyBytes = getBytes(userName, "PublicKey");

        // Stays null if the stored bytes are not a valid encoded key, so callers must check the
        // result for null.
        RSAPublicKeyImpl impl = null;
        try {
            // RSAPublicKeyImpl parses the X.509 encoding that publicKey.getEncoded produced in
            // storePublicData.
            impl = (RSAPublicKeyImpl) RSAPublicKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, "X.509", publicKeyBytes);
        } catch (InvalidKeyException ignored) { }

        return impl;
    }

    /**
     * Private utility method to return a byte array from the database
     * Converts blob into a byte array
     *
     * @return &lt;byte[]&gt;, the byte array stored in the given column for the user.
     * @throws DatabaseException              if there is a problem connecting to the database
     * @throws NoSuchKeysFoundForUserException if no data is found the database.
     */
    private byte[] getBytes(String userName, String columnName) throws DatabaseException, NoSuchKeysFoundForUserException {
        // The column name is spliced into the SQL text because a placeholder can stand only
        // for a value; the callers in this class pass the fixed names Salt, EncryptedAESKey
        // and PublicKey. Closing the statement also closes its result set.
        try (PreparedStatement statement = getDatabaseConnection().createPreparedStatement("SELECT " + columnName + " FROM Key WHERE UserName=?")) {
            statement.setString(1, userName);

            statement.execute();
            ResultSet result = statement.getResultSet();

            // An empty result means there is no Key row for this user, such as a user name never
            // passed to storePublicData, and it is reported apart from SQL errors.
            if (!result.next()) {
                throw new NoSuchKeysFoundForUserException("No " + columnName + " found for user " + userName);
            } else {
                // Returns the blob from the first matching row.
                return result.getBytes(columnName);
            }
        } catch (SQLException e) {
            throw new DatabaseException("Error fetching the " + columnName + " of user " + userName, e);
        }
    }

    /**
     * Method to store the public data of the user into the database.
     * <p>
     * DOES NOT handle generating the public data. It simply stores them once they've been generated.
     *
     * @throws UserAlreadyHasKeysException If the user is already associated with data in the database.
     */
    public void storePublicData(String username, PublicKey publicKey,
                                byte[] encryptedAESKey, byte[] salt) throws UserAlreadyHasKeysException {
        try (PreparedStatement statement = getDatabaseConnection().createPreparedStatement(
                "INSERT INTO Key (UserName, PublicKey, EncryptedAESKey, Salt) VALUES(?,?,?,?)"
        )) {

            statement.setString(1, username);
            // The key is stored in its encoded form so that getPublicKey can parse it back later.
            statement.setBytes(2, publicKey.getEncoded());
            statement.setBytes(3, encryptedAESKey);
            statement.setBytes(4, salt);

            statement.executeUpdate();
        } catch (SQLException e) {
            // Every SQLException from preparing, binding or inserting, whatever its cause, is
            // reported as UserAlreadyHasKeysException.
            throw new UserAlreadyHasKeysException("User " + username + " already has public key, encrypted AES key and salt", e);
        }
    }

    /**
     * Removes an user's public key from the database
     *
     * @param updatedUser the user whose public key will be removed from the database, whose userName should reside in the Users table
     * @throws NoSuchKeysFoundForUserException if the user data couldn't be deleted
     */
    public void deletePublicData(User updatedUser) throws NoSuchKeysFoundForUserException {
        // Deleting for a user with no Key row affects nothing and raises no exception; only
        // SQL failures become NoSuchKeysFoundForUserException.
        try (PreparedStatement statement = getDatabaseConnection().createPreparedStatement("DELETE FROM Key WHERE UserName=?")) {
            statement.setString(1, updatedUser.getUserName());
            statement.execute();
        } catch (SQLException e) {
            throw new NoSuchKeysFoundForUserException("Couldn't delete public data. User " + updatedUser.getUserName() + "not found.", e);
        }
    }
}
