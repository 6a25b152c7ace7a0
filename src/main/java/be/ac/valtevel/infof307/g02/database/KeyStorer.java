/*
 * Keeps each user's RSA key pair split in two places: the private key goes into a PKCS12 keystore
 * file on disk, and the public key, salt and encrypted AES key go into the database through KeyDB.
 * Each private key is stored as a secret-key entry protected by a password-based scheme built from
 * the user's hashed password and a per-user salt. The constructor loads the keystore file, or
 * starts an empty keystore when the file is missing. storeAllKeys writes both halves and then
 * rewrites the whole keystore file. getKeyPair reads the salt back from the database before it can
 * open the keystore entry, so the salt in the database and the one used for the entry must always
 * match.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.exceptions.crypto.NoKeyPairPresentException;
import be.ac.valtevel.infof307.g02.exceptions.crypto.NoSuchKeysFoundForUserException;
import be.ac.valtevel.infof307.g02.exceptions.crypto.UserAlreadyHasKeysException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.models.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Collections;
import java.util.Enumeration;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import sun.security.rsa.RSAPrivateCrtKeyImpl;

/**
 * The component responsible for storing and fetching secret keys and info related
 * to all the users from the keystore and the database utilities.
 */
public class KeyStorer {

    /**
     * The in-memory keystore shared by all users. Changes made here reach the file only when
     * storeAllKeys calls store, so deletions from deletePrivateKey or emptyKeyStore stay in memory
     * until then.
     */
    private KeyStore keyStore;
    /**
     * Holds the public half for each user name: the public key, the salt and the encrypted AES
     * key.
     */
    private KeyDB keyDB;

    /**
     * Salt length in bytes; createSalt makes a fresh 32-byte salt on every storeAllKeys call.
     */
    private static final int SALT_SIZE = 32;
    /**
     * The PBE iteration count. Both storing and reading go through getPasswordProtection, so
     * changing it makes entries that were already stored unreadable.
     */
    private static final int ITERATIONS = 100000;
    /**
     * Keystore type passed to getInstance; an existing keystore file must be in this format to
     * load.
     */
    private static final String KEYSTORE_FORMAT = "PKCS12";
    /**
     * Only a label on the SecretKeySpec that wraps the private key bytes; nothing is encrypted
     * with AES in this class.
     */
    private static final String ALGORITHM = "AES";
    /**
     * Prefix joined with the user name to form each user's alias, giving one entry per user.
     */
    private static final String PRIVATE_KEY_ALIAS = "privateKey";
    /**
     * Algorithm that protects each entry with the key derived from the hashed password and salt.
     */
    private static final String PASSWORD_PROTECTION_ALGORITHM = "PBEWithHmacSHA512AndAES_128";
    /**
     * Integrity password for the whole keystore file; load and store must use the same value.
     */
    private static final String KEYSTORE_PASSWORD = "password";

    /**
     * The constructor of the KeyStorer.
     * @param databaseConnection the connection used to access the public key data in the database.
     * @throws DatabaseException if the keystore cannot be set up or its file cannot be loaded
     */
    public KeyStorer(DatabaseConnection databaseConnection) throws DatabaseException {
        // A failure of getInstance or load reaches the caller, so no half-built object is used.
        // The try closes the file stream, also when load fails on a corrupt file.
        try (InputStream keyStoreStream = getKeystoreFileInputStream()) {
            keyDB = new KeyDB(databaseConnection);
            keyStore = KeyStore.getInstance(KEYSTORE_FORMAT);
            // A null stream means no keystore file exists yet. load(null, ...) sets up an empty
            // keystore, which must happen before setEntry or getEntry can be used.
            if (keyStoreStream == null) {
                keyStore.load(null, KEYSTORE_PASSWORD.toCharArray());
            } else {
                keyStore.load(keyStoreStream, KEYSTORE_PASSWORD.toCharArray());
            }
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException | IOException e) {
            throw new DatabaseException("Error loading the keystore " + Constants.KEYSTORE_FILE_PATH, e);
        }
    }

    /**
     * Get the input stream of the keystore in the home folder.
     * @return The inputStream if the file exists, null otherwise.
     */
    private static InputStream getKeystoreFileInputStream() {
        // Stays null when the file is missing, because FileNotFoundException is caught, so the
        // constructor can tell a first run from a load.
        InputStream result = null;
        try {
            result = new FileInputStream(new File(Constants.KEYSTORE_FILE_PATH));
        } catch (FileNotFoundException ignored) { }
        return result;
    }

    /**
     * Fetches a public private key pair using the user object and the keystore.
     * @param user The owner of the keys that need to be retrieved
     * @return The KeyPair
     * @throws NoKeyPairPresentException if no keyPair could be found for the user
     */
    public KeyPair getKeyPair(User user) throws NoKeyPairPresentException, DatabaseException {
        try {
            String userName = user.getUserName();
            // Both halves are looked up by user name: the public key from the database and the
            // private key from the keystore.
            PublicKey publicKey = keyDB.getPublicKey(userName);
            PrivateKey privateKey = getPrivateKey(user);
            return new KeyPair(publicKey, privateKey);
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnrecoverableEntryException | NoSuchKeysFoundForUserException | KeyStoreException e) {
            throw new NoKeyPairPresentException();
        }
    }

    private PrivateKey getPrivateKey(User user) throws
            NoSuchKeysFoundForUserException, DatabaseException, NoSuchAlgorithmException,
            UnrecoverableEntryException, KeyStoreException, NoKeyPairPresentException
    {
        // The salt is read from the database first because the protection parameters must equal
        // the ones used when the entry was stored. A different salt or hashed password makes
        // getEntry throw UnrecoverableEntryException.
        byte[] salt = this.keyDB.getSalt(user.getUserName());
        KeyStore.PasswordProtection passwordProtectionPolicy = getPasswordProtection(user.getHashedPassword(), salt);
        // The cast matches storePrivateKey, which always writes a SecretKeyEntry under this alias.
        KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) this.keyStore.getEntry(
                getAliasForPrivateKey(user), passwordProtectionPolicy
        );
        // No entry under this alias, e.g. after emptyKeyStore, while the database still has a row.
        if (entry == null) {
            throw new NoKeyPairPresentException();
        }
        // These are the private key's encoded bytes, exactly as storePrivateKey wrapped them.
        byte[] privateKeyBytes = entry.getSecretKey().getEncoded();
        PrivateKey privateKey = null;
        try {
            // Parses the bytes back into an RSA private key. If they are not a valid key, the
            // method returns null.
            privateKey = RSAPrivateCrtKeyImpl.newKey(sun.security.rsa.RSAUtil.KeyType.RSA, "PKCS#8", privateKeyBytes);
        } catch (InvalidKeyException ignored) { }
        return privateKey;
    }

    private String getAliasForPrivateKey(User user) {
        // For example, user name "user1" gives the alias "privateKeyuser1". A renamed user
        // therefore has a different alias.
        return PRIVATE_KEY_ALIAS + user.getUserName();
    }

    /**
     * Retrieves the encrypted AES key related to a specific user of HealthyCook from the database
     *
     * @param   user the current user of HealthyCook
     * @return  the encrypted AES key
     * @throws  NoSuchKeysFoundForUserException if there isn't an AESkey to retrieve
     * @throws  DatabaseException if there is a problem retrieving the data from the database
     */
    public byte[] getEncryptedAESKey(User user) throws DatabaseException, NoSuchKeysFoundForUserException {
            // Reads straight from the database; the keystore is not involved.
            return this.keyDB.getEncryptedAESKey(user.getUserName());
    }

    private KeyStore.PasswordProtection getPasswordProtection(String password, byte[] salt) {
        // The entry password is the user's hashed password. Salt and iteration count come from the
        // caller and ITERATIONS, so storing and reading must pass the same salt.
        return new KeyStore.PasswordProtection(
                password.toCharArray(),
                PASSWORD_PROTECTION_ALGORITHM,
                new PBEParameterSpec(salt, ITERATIONS)
        );
    }

    /**
     * Get the resource of the keystore parameter file.
     * @return InputStream if the keystore template exists, null if not.
     */
    public static InputStream getKeystoreResourceInputStream() {
        // Reads from the classpath, not from the keystore file, and returns null when the resource
        // is absent.
        return KeyStorer
                .class
                .getClassLoader()
                .getResourceAsStream(Constants.KEYSTORE_RESOURCE_PATH);
    }

    /**
     * Get the output stream of the specific keystore located in the home folder.
     * @return OutputStream on the keystore file, opened for writing.
     * @throws FileNotFoundException if the keystore file cannot be opened for writing.
     */
    private OutputStream getKeystoreOutputStream() throws FileNotFoundException {
        File keystoreFile = new File(Constants.KEYSTORE_FILE_PATH);
        // FileOutputStream creates the file or truncates an existing one.
        return new FileOutputStream(keystoreFile);
    }

    /**
     * Stores the keys of a user along with an encrypted AES key for future data exchange.
     *
     * @param   keyPair the pair of private-public key of the current user.
     * @param   encryptedAESKey the AES key we will use for encryption of database exchanged information
     * @param   user the current user of HealthyCook
     * @throws  UserAlreadyHasKeysException if the user already has keys that are stored
     * @throws  DatabaseException if the private key cannot be set or the keystore file cannot be written
     */
    public void storeAllKeys(KeyPair keyPair, byte[] encryptedAESKey, User user)
            throws UserAlreadyHasKeysException, DatabaseException {
        try {
            // A new salt is made on every call. The same salt must go to both the keystore entry
            // and the database row, or getPrivateKey cannot open the entry later.
            byte[] salt = createSalt();
            // The database row is stored first. UserAlreadyHasKeysException is not caught here, so
            // one raised by storePublicData reaches the caller before the entry is set in memory.
            keyDB.storePublicData(
                    user.getUserName(), keyPair.getPublic(), encryptedAESKey, salt
            );
            storePrivateKey(keyPair.getPrivate(), user, salt);
            // The whole keystore, including every other user's entries, is written over the file.
            // This is also the point where earlier in-memory deletions reach disk.
            try (OutputStream outputStream = getKeystoreOutputStream()) {
                keyStore.store(outputStream, KEYSTORE_PASSWORD.toCharArray());
            }
        } catch (KeyStoreException | NoSuchAlgorithmException | IOException | CertificateException e) {
            throw new DatabaseException("Error storing the private key of user " + user.getUserName(), e);
        }
    }

    private void storePrivateKey(PrivateKey privateKey, User user, byte[] salt) throws KeyStoreException {
        // The encoded private key is wrapped as a secret key so a password-protected
        // SecretKeyEntry can hold it. getPrivateKey reverses this with getEncoded.
        SecretKey secretKey = new SecretKeySpec(privateKey.getEncoded(), ALGORITHM);
        KeyStore.PasswordProtection passwordProtectionPolicy = getPasswordProtection(
                user.getHashedPassword(), salt
        );
        // setEntry replaces any entry already stored under the same alias.
        keyStore.setEntry(
                getAliasForPrivateKey(user),
                new KeyStore.SecretKeyEntry(secretKey),
                passwordProtectionPolicy
        );
    }

    private byte[] createSalt() {
        byte[] result = new byte[SALT_SIZE];
        // Fills all SALT_SIZE bytes with random values from SecureRandom.
        new SecureRandom().nextBytes(result);
        return result;
    }

    /**
     * Updates the encryption keys of a user.
     *
     * @param   keyPair the new pair of private-public key of the current user.
     * @param   encryptedAesKey the new AES key we will use for encryption of database exchanged information
     * @param   oldUser the current user of HealthyCook with its old credentials
     * @param   updatedUser the current user of HealthyCook with its new credentials
     * @throws  DatabaseException if the old keys cannot be removed or the new ones cannot be stored
     */
    public void updateAllKeys(KeyPair keyPair, byte[] encryptedAesKey, User oldUser, User updatedUser)
            throws DatabaseException {
        try {
            // Runs in this order: the old alias is removed using oldUser's name, the database
            // public data is deleted for updatedUser, then everything is stored again under
            // updatedUser with a new salt and its hashed password. storeAllKeys rewrites the file,
            // so the deletion is saved as part of it.
            deletePrivateKey(oldUser);
            deleteAllPublicInfo(updatedUser);
            storeAllKeys(keyPair, encryptedAesKey, updatedUser);
        } catch (KeyStoreException | UserAlreadyHasKeysException | NoSuchKeysFoundForUserException e) {
            throw new DatabaseException("Error updating the keys of user " + updatedUser.getUserName(), e);
        }
    }

    private void deleteAllPublicInfo(User updatedUser) throws NoSuchKeysFoundForUserException {
        // Passes the whole User to KeyDB, unlike the other KeyDB calls, which take the user name.
        keyDB.deletePublicData(updatedUser);
    }

    private void deletePrivateKey(User oldUser) throws KeyStoreException {
        // Removes the entry from the in-memory keystore only.
        this.keyStore.deleteEntry(getAliasForPrivateKey(oldUser));
    }

    /**
     * Deletes all the entries of the keystore.
     */
    public void emptyKeyStore() {
        try {
            Enumeration<String> aliases = this.keyStore.aliases();
            // Collections.list copies the aliases into a list first, so deleting entries does not
            // interfere with the loop over them.
            for (String alias : Collections.list(aliases)) {
                // Clears memory only; the file keeps its entries until the next storeAllKeys.
                keyStore.deleteEntry(alias);
            }
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }
}
