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

public class AES {

    private static final int AES_KEY_LENGTH = 256;
    private static final String ALGORITHM_NAME = "AES";

    public static SecretKey generateAESKey() {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM_NAME);
            keyGenerator.init(AES_KEY_LENGTH);
            return keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static SecretKey createKey(byte[] keyBytes) {
        return new SecretKeySpec(keyBytes, ALGORITHM_NAME);
    }

    public static byte[] encrypt(String text, SecretKey key) {
        return encrypt(text.getBytes(StandardCharsets.UTF_8), key);
    }

    public static byte[] encrypt(byte[] bytes, SecretKey key) {
        return apply(Cipher.ENCRYPT_MODE, bytes, key);
    }

    public static byte[] decrypt(byte[] encrypted, SecretKey key) {
        return apply(Cipher.DECRYPT_MODE, encrypted, key);
    }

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
