package be.ac.valtevel.infof307.g02.utils;

import be.ac.valtevel.infof307.g02.database.DatabaseConnection;
import be.ac.valtevel.infof307.g02.database.KeyStorer;
import be.ac.valtevel.infof307.g02.exceptions.crypto.NoKeyPairPresentException;
import be.ac.valtevel.infof307.g02.exceptions.crypto.NoSuchKeysFoundForUserException;
import be.ac.valtevel.infof307.g02.exceptions.crypto.UserAlreadyHasKeysException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.models.User;

import java.security.KeyPair;
import java.security.PublicKey;

import javax.crypto.SecretKey;

/**
 * Class that allows to handle encryption/decryption for a user.
 * <p>
 * Formally, it uses AES for encrypting the data.
 * The key used for this encryption is stored encrypted in the database via {@linkplain KeyStorer}.
 * It uses RSA for encrypting that key.
 */
public class Crypto {
    private final KeyStorer keyStorer;
    private KeyPair keyPair;
    private SecretKey aesKey;

    /**
     * Default constructor to be used. Connects to the database via the supplied
     * {@literal databaseConnection}.
     *
     * @param user               the user from which to retrieve the key / generate one.
     * @param databaseConnection the connection to the database
     * @throws DatabaseException If error with the database
     */
    public Crypto(User user, DatabaseConnection databaseConnection) throws DatabaseException {
        keyStorer = new KeyStorer(databaseConnection);
        try {
            keyPair = keyStorer.getKeyPair(user);
            aesKey = getAesKey(user);
        } catch (NoKeyPairPresentException | NoSuchKeysFoundForUserException e) {
            keyPair = RSA.generateKeyPair();
            aesKey = AES.generateAESKey();
            byte[] encryptedAesKey = getEncryptedAESKey();
            try {
                keyStorer.storeAllKeys(keyPair, encryptedAesKey, user);
            } catch (UserAlreadyHasKeysException keysInDatabase) {
                // The database still holds keys whose private half the keystore lost, so they can't
                // be opened any more: they are replaced, else the new ones would last this session only
                keyStorer.updateAllKeys(keyPair, encryptedAesKey, user, user);
            }
        }
    }

    /**
     * Should only be used for test purpose.
     *
     * @param keyPair created for the test.
     */
    public Crypto(KeyPair keyPair) {
        keyStorer = null;
        this.keyPair = keyPair;
        aesKey = AES.generateAESKey();
    }

    /**
     * Get the AES key used to encrypt the data of this user.
     *
     * @param user to retrieve the key
     * @return the AES key used to encrypt the data of this user
     * @throws DatabaseException If error with the database
     * @throws NoSuchKeysFoundForUserException if there is no key found for the user
     */
    private SecretKey getAesKey(User user) throws DatabaseException, NoSuchKeysFoundForUserException {
        byte[] encryptedAESKey = keyStorer.getEncryptedAESKey(user);
        byte[] decryptedAESKey = RSA.decrypt(encryptedAESKey, keyPair.getPrivate());
        return AES.createKey(decryptedAESKey);
    }


    /**
     * Decrypt the parameter with AES
     *
     * @param text the byte array to decrypt
     * @return plain text
     */
    public byte[] decrypt(byte[] text) {
        return AES.decrypt(text, aesKey);
    }

    /**
     * Encrypt the parameter with AES
     *
     * @param text the string to encrypt
     * @return the encrypted bytes
     */
    public byte[] encrypt(String text) {
        return AES.encrypt(text, aesKey);
    }

    /**
     * Encrypt the parameter with AES
     *
     * @param value the integer to encrypt
     * @return the encrypted bytes
     */
    public byte[] encrypt(int value) {
        return AES.encrypt(Utils.toByteArray(value), aesKey);
    }

    /**
     * Encrypt the parameter with AES
     *
     * @param value the double to encrypt
     * @return the encrypted bytes
     */
    public byte[] encrypt(double value) {
        return AES.encrypt(Utils.toByteArray(value), aesKey);
    }

    /**
     * Generate a new pair of public/private keys for the user and store them together with
     * the AES key encrypted with the new public key.
     * The AES key is not changed.
     *
     * @param oldUser     old user
     * @param updatedUser the new user i.e. the old user but with its attribute updated
     * @throws DatabaseException if the new keys cannot be stored
     */
    public void regenerateKeys(User oldUser, User updatedUser) throws DatabaseException {
        KeyPair newKeyPair = RSA.generateKeyPair();
        byte[] encryptedAesKey = getEncryptedAESKey(aesKey.getEncoded(), newKeyPair.getPublic());
        keyStorer.updateAllKeys(newKeyPair, encryptedAesKey, oldUser, updatedUser);
    }

    private byte[] getEncryptedAESKey() {
        return RSA.encrypt(aesKey.getEncoded(), keyPair.getPublic());
    }

    private byte[] getEncryptedAESKey(byte[] aesKey, PublicKey publicKey) {
        return RSA.encrypt(aesKey, publicKey);
    }

    /**
     * Getter
     *
     * @return keyPair a KeyPair
     */
    public KeyPair getKeyPair() {
        return keyPair;
    }

    /**
     * Getter
     *
     * @return aesKey a SecretKey
     */
    public SecretKey getAesKey() {
        return aesKey;
    }
}
