package be.ac.valtevel.infof307.g02.utils;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Wrapper for RSA that allows to both encrypt and decrypt texts.
 * <p>
 * In particular, it uses RSA with OAEPWITHSHA-512ANDMGF1PADDING padding.
 * 2048-bit keys are used.
 */
public class RSA {

    private static final int RSA_KEY_LENGTH = 2048;
    private static final String ALGORITHM_NAME = "RSA";
    private static final String PADDING_SCHEME = "OAEPWITHSHA-512ANDMGF1PADDING";
    private static final String MODE_OF_OPERATION = "ECB";
    private static final String ALGORITHM_STRING = ALGORITHM_NAME + "/" + MODE_OF_OPERATION + "/" + PADDING_SCHEME;

    /**
     * Generates a keyPair of 2048-bits.
     *
     * @return the generated keyPair or null if an error occurred
     */
    public static KeyPair generateKeyPair() {
        try {
            KeyPairGenerator rsaKeyGen = KeyPairGenerator.getInstance(ALGORITHM_NAME);
            rsaKeyGen.initialize(RSA_KEY_LENGTH);
            return rsaKeyGen.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
    /**
     * Encrypts an array of bytes using the provided publicKey.
     *
     * @param bytes     the bytes to encrypt
     * @param publicKey the public key to encrypt with
     * @return the encrypted array, or null if an error occurred
     */
    public static byte[] encrypt(byte[] bytes, PublicKey publicKey) {
        byte[] cipherTextArray = null;
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_STRING);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            cipherTextArray = cipher.doFinal(bytes);
        }
        catch(NoSuchAlgorithmException|NoSuchPaddingException|IllegalBlockSizeException|InvalidKeyException|BadPaddingException e){
            // Failure is reported by returning null
        }
        return cipherTextArray;
    }

    /**
     * Decrypts an array of bytes using the provided privateKey.
     *
     * @param encryptedMessage the encrypted bytes to decrypt
     * @param privateKey       the private key to decrypt with
     * @return the decrypted array, or null if an error occurred
     */
    public static byte[] decrypt(byte[] encryptedMessage, PrivateKey privateKey) {
        byte[] plainText = null;
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_STRING);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            plainText = cipher.doFinal(encryptedMessage);
        }
        catch(NoSuchAlgorithmException|NoSuchPaddingException|IllegalBlockSizeException|InvalidKeyException|BadPaddingException e){
            // Failure is reported by returning null
        }
        return plainText;
    }
}
