/*
 * Symmetric encryption of the user's data with plain "AES" (ECB with PKCS5 padding, no random
 * IV), so the same input under the same key always gives the same bytes: the database finds rows
 * by comparing encrypted names.
 */
package be.ac.valtevel.infof307.g02.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wrapper for AES that allows to both encrypt and decrypt texts.
 * <p>
 * In particular, it uses AES in ECB mode with PKCS5 padding, the default of "AES".
 * 256-bit keys are used.
 */
public class AES {

    private static final int AES_KEY_LENGTH = 256;
    private static final String ALGORITHM_NAME = "AES";

    /**
     * Generates a key of 256-bits.
     *
     * @return the generated key or null if an error occurred
     */
    public static SecretKey generateAESKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM_NAME);
            keyGenerator.init(AES_KEY_LENGTH);
            return keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Rebuilds a key from its encoded bytes.
     *
     * @param keyBytes the encoded key
     * @return the key
     */
    public static SecretKey createKey(byte[] keyBytes) {
        return new SecretKeySpec(keyBytes, ALGORITHM_NAME);
    }

    /**
     * Encrypts a text, as its UTF-8 bytes, using the provided key.
     *
     * @param text the text to encrypt
     * @param key  the key to encrypt with
     * @return the encrypted array, or null if an error occurred
     */
    public static byte[] encrypt(String text, SecretKey key) {
        return encrypt(text.getBytes(StandardCharsets.UTF_8), key);
    }

    /**
     * Encrypts an array of bytes using the provided key.
     *
     * @param bytes the bytes to encrypt
     * @param key   the key to encrypt with
     * @return the encrypted array, or null if an error occurred
     */
    public static byte[] encrypt(byte[] bytes, SecretKey key) {
        return apply(Cipher.ENCRYPT_MODE, bytes, key);
    }

    /**
     * Decrypts an array of bytes using the provided key.
     *
     * @param encrypted the encrypted bytes to decrypt
     * @param key       the key to decrypt with
     * @return the decrypted array, or null if an error occurred
     */
    public static byte[] decrypt(byte[] encrypted, SecretKey key) {
        return apply(Cipher.DECRYPT_MODE, encrypted, key);
    }

    /**
     * Runs the cipher in the given mode over the bytes.
     *
     * @param mode  Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
     * @param bytes the bytes to encrypt or decrypt
     * @param key   the key to use
     * @return the resulting array, or null if an error occurred
     */
    private static byte[] apply(int mode, byte[] bytes, SecretKey key) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_NAME);
            cipher.init(mode, key);
            return cipher.doFinal(bytes);
        } catch (GeneralSecurityException e) {
            // Failure is reported by returning null
            return null;
        }
    }
}
