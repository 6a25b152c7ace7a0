package be.ac.valtevel.infof307.g02.utils;

import be.ac.valtevel.infof307.g02.database.DatabaseConnection;
import be.ac.valtevel.infof307.g02.database.DatabaseConnectionSingleton;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.models.User;

import java.security.KeyPair;

/**
 * Singleton class that allows to access the crypto object of the current logged in user.
 */
public class CryptoSingleton {
    private static Crypto crypto = null;

    static public Crypto getCrypto() {
        return crypto;
    }

    /**
     * Setup the crypto for this user. Calls {@link CryptoSingleton#setupCryptoForUser(User, DatabaseConnection)}
     * with the default {@link DatabaseConnection}.
     * @param user the user to which the crypto must be set
     * @throws DatabaseException if there is a problem with the database
     * @throws DatabaseConnectionException if there is a problem while connecting to the database
     */
    static public void setupCryptoForUser(User user) throws DatabaseException, DatabaseConnectionException {
        setupCryptoForUser(user, DatabaseConnectionSingleton.getDatabaseConnection());
    }

    /**
     * Setup the crypto for this user.
     * @param user the user to which the crypto must be set
     * @param databaseConnection the database connection
     * @throws DatabaseException if there is a problem with the database
     */
    static public void setupCryptoForUser(User user, DatabaseConnection databaseConnection) throws DatabaseException {
        synchronized (CryptoSingleton.class) {
            crypto = new Crypto(user, databaseConnection);
        }
    }

    /**
     * Reset the crypto i.e. sets it to null.
     */
    static public void resetCrypto() {
        synchronized (CryptoSingleton.class) {
            crypto = null;
        }
    }

    /**
     * Setup the crypto for tests only.
     * @param keyPair keyPair to use for this crypto
     */
    static public void setup(KeyPair keyPair) {
        synchronized (CryptoSingleton.class) {
            crypto = new Crypto(keyPair);
        }
    }

    /**
     * Update the user keys, then set the crypto up again for the updated user.
     * @param oldUser the user to change the keys
     * @param updatedUser the user with the data to update
     * @throws DatabaseConnectionException if there is a problem while connecting to the database
     * @throws DatabaseException if there is a problem while connecting with the database
     */
    public static void updateUserKeys(User oldUser, User updatedUser) throws DatabaseException, DatabaseConnectionException {
        updateUserKeys(oldUser, updatedUser, DatabaseConnectionSingleton.getDatabaseConnection());
    }

    /**
     * Update the user keys, then set the crypto up again for the updated user.
     * @param oldUser the user to change the keys
     * @param updatedUser the user with the data to update
     * @param databaseConnection the database connection
     * @throws DatabaseException if there is a problem while connecting with the database
     */
    public static void updateUserKeys(User oldUser, User updatedUser, DatabaseConnection databaseConnection) throws DatabaseException {
        crypto.regenerateKeys(oldUser, updatedUser);
        setupCryptoForUser(updatedUser, databaseConnection);
    }
}
