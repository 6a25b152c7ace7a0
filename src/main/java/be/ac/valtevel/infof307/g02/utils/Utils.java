package be.ac.valtevel.infof307.g02.utils;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.database.KeyStorer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.List;

public class Utils {

    public static final double DOUBLE_COMPARISON_MAX_DIFFERENCE_ALLOWED = 1e-8;
    private static final int NUM_BYTES_IN_INT = 4;
    private static final int NUM_BYTES_IN_DOUBLE = 8;
    private Utils() {
        //Private constructor, should not be used
    }

    /**
     * Checks that two doubles are almost equal, i.e. that they have difference smaller than
     * {@linkplain Utils#DOUBLE_COMPARISON_MAX_DIFFERENCE_ALLOWED}.
     * @param a first double
     * @param b second double
     * @return whether they are almost equal
     */
    public static boolean equalsDouble(double a, double b){
        return Math.abs(a - b) < DOUBLE_COMPARISON_MAX_DIFFERENCE_ALLOWED;
    }

    /**
     * Check for special characters that can't be parsed.
     *
     * @param string to be parse
     * @return true if string containe special characters
     */
    public static boolean hasSpecialChar(String string) {
        // this specialCharacterlist[\]_^ needs to be encode because they
        // have another meaning in a regex
        String encodedSpecialCharacterList = " !\"#$%&'()*+,-./;<=>?@\\[^\\]_`{}~";
        return string.matches(".*[" + encodedSpecialCharacterList + "]+.*");

    }

    /**
     * Checks that a latitude lies within -90..90 and a longitude within -180..180 degrees.
     */
    public static boolean areCoordinatesValid(double latitude, double longitude) {
        return Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    public static double round(double value, int precision) {
        int scale = (int) Math.pow(10, precision);
        return (double) Math.round(value * scale) / scale;
    }

    /**
     * Converts an integer to its byte array representation
     * @param value value to convert
     * @return its byte[] representation of length {@linkplain Utils#NUM_BYTES_IN_INT}
     */
    public static byte[] toByteArray(int value) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(NUM_BYTES_IN_INT);
        byteBuffer.putInt(value);
        return byteBuffer.array();
    }

    /**
     * Converts a double to its byte array representation
     * @param value value to convert
     * @return its byte[] representation of size {@linkplain Utils#NUM_BYTES_IN_DOUBLE}
     */
    public static byte[] toByteArray(double value) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(NUM_BYTES_IN_DOUBLE);
        byteBuffer.putDouble(value);
        return byteBuffer.array();
    }

    /**
     * Converts a byte array to its integer representation.
     * @param bytes the byte[] of size {@linkplain Utils#NUM_BYTES_IN_INT}
     * @return the corresponding integer
     */
    public static int bytesToInt(byte[] bytes) {
        ByteBuffer wrapped = ByteBuffer.wrap(bytes); // big-endian by default
        return wrapped.getInt();
    }

    /**
     * Converts a byte array to its double representation.
     * @param bytes the byte[] of size {@linkplain Utils#NUM_BYTES_IN_DOUBLE}
     * @return the corresponding double
     */
    public static double bytesToDouble(byte[] bytes) {
        ByteBuffer wrapped = ByteBuffer.wrap(bytes); // big-endian by default
        return wrapped.getDouble();
    }

    /**
     * Check if both list have the same elements. Neither the order nor duplicates matter.
     *
     * @param list1 to compare with list2
     * @param list2 to compare with list1
     * @param <T>   type of element in the lists
     * @return true the lists have the same elements, false otherwise.
     */
    public static <T> boolean listsHaveSameElements(List<T> list1, List<T> list2) {
        return new HashSet<>(list1).equals(new HashSet<>(list2));
    }

    /**
     * Copies the keystore resource to the keystore file if that file does not exist yet.
     * @throws IOException in case of problem with the streams
     */
    public static void setupKeyStore() throws IOException {
        File keyStoreFile = new File(Constants.KEYSTORE_FILE_PATH);
        if (!fileExists(keyStoreFile)) {
            try (InputStream keystoreInputStream = KeyStorer.getKeystoreResourceInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(keyStoreFile)) {
                copyIntoStreamIntoAnother(keystoreInputStream, fileOutputStream);
            }
        }
    }

    public static void copyIntoStreamIntoAnother(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        int numBytesRead = inputStream.read(buffer);
        while (numBytesRead > 0) {
            outputStream.write(buffer, 0, numBytesRead);
            numBytesRead = inputStream.read(buffer);
        }
    }

    public static boolean fileExists(File file) {
        return file.exists() && !file.isDirectory();
    }


}
