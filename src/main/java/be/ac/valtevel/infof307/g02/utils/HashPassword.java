package be.ac.valtevel.infof307.g02.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.xml.bind.DatatypeConverter;

/**
 * Class that allows to hash a given String using the SHA-512 algorithm.
 */
public class HashPassword {

    /**
     * Hashes a given String using the SHA-512 algorithm.
     * @param passwordToHash the String to be hashed.
     * @return the String of the hashed password.
     */
    public static String hash(String passwordToHash) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-512");
            messageDigest.update(passwordToHash.getBytes());
            byte[] digest = messageDigest.digest();
            return DatatypeConverter.printHexBinary(digest);
        } catch (NoSuchAlgorithmException e) {
            return ""; 
        }
    }
}
