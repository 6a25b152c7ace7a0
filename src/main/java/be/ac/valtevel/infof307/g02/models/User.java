/*
 * Represents an account as a trimmed user name and a password kept only in hashed form through
 * HashPassword.hash. The checking constructor and setPassword both require isPasswordValid before
 * hashing. The byte-array constructor and setHashedPassword take an already hashed value without
 * checks, which is how a copy is rebuilt. Password checks hash the candidate and compare strings,
 * so they need hash to give the same output for the same input.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.exceptions.model.InvalidPasswordException;
import be.ac.valtevel.infof307.g02.exceptions.model.UserCreationException;
import be.ac.valtevel.infof307.g02.utils.HashPassword;
import be.ac.valtevel.infof307.g02.utils.Utils;

public class User {
    private static final int MINIMUM_PASSWORD_LENGTH = 8;

    private String userName;
    private String hashedPassword;

    /**
     * Constructor of User that create and hash the password
     *
     * @param userName name of user
     * @param password unhashed password
     * @throws UserCreationException if the userName is an empty string or the password is invalid
     */
    public User(String userName, String password) throws UserCreationException {
        // A null userName throws NullPointerException here. Surrounding spaces are removed before
        // the check, and the trimmed name is stored.
        String cleanedUserName = userName.trim();

        if (cleanedUserName.equals("") || isPasswordValid(password) == false) {
            throw new UserCreationException();
        } else {
            this.userName = cleanedUserName;
            this.hashedPassword = HashPassword.hash(password);
        }
    }

    public User(String userName, byte[] hashedPassword) {
        this.userName = userName;
        // The bytes become a String using the platform default charset. getHashedPasswordBytes
        // converts back the same way, and the copy constructor relies on that round trip.
        this.hashedPassword = new String(hashedPassword);
    }

    public User(User user) {
        this(user.getUserName(), user.getHashedPasswordBytes());
    }

    /**
     * A password is valid if it is long enough and contains at least two of the groups:
     * digits, lower case letters, upper case letters, special characters
     */
    public static boolean isPasswordValid(String password) {
        // Length is checked first, so a short password fails whatever characters it contains.
        if (password.length() < MINIMUM_PASSWORD_LENGTH) {
            return false;
        }
        int numCharacterGroups = 0;
        // String.matches must match the whole string, which is why each character class is wrapped
        // in .*. "abcdefgh" hits only lower case and fails; "abcdefg1" hits digits and lower case
        // and passes.
        String patterns[] = {".*[0-9]+.*", ".*[a-z]+.*", ".*[A-Z]+.*"};
        for (String pattern : patterns) {
            if (password.matches(pattern)) {
                numCharacterGroups++;
            }
        }
        // Special characters count as the fourth group, as judged by Utils.hasSpecialChar.
        if (Utils.hasSpecialChar(password)) {
            numCharacterGroups++;
        }
        return numCharacterGroups >= 2;
    }


    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param newUserName the new name of the user
     * @throws IllegalArgumentException message if the user name is empty or only composed of spaces
     */
    public void setUserName(String newUserName) throws IllegalArgumentException {
        // As in the constructor, spaces are trimmed and a blank name is rejected, here with
        // IllegalArgumentException.
        String cleanedNewUserName = newUserName.trim();
        if (cleanedNewUserName.equals("")) {
            throw new IllegalArgumentException();
        }
        this.userName = cleanedNewUserName;
    }


    /**
     * check if the password matches with the current password
     *
     * @param password password string to verify
     * @return true if match false otherwise
     */
    public boolean passwordMatches(String password) {
        return (this.hashedPassword.equals(HashPassword.hash(password)));
    }

    /**
     * check if the password of the new user matches the current password
     *
     * @param newUser user having a new password to verify
     * @return true if match false otherwise
     */
    public boolean passwordMatches(User newUser) {
        // Compares the two stored hashes directly; neither password is hashed again.
        return (this.hashedPassword.equals(newUser.getHashedPassword()));
    }

    /**
     * Getter for hashed password.
     *
     * @return HashedPassword in string format
     */
    public String getHashedPassword() {
        return hashedPassword;
    }

    /**
     * Setter for password
     *
     * @param hashedPassword in string format
     */
    public void setHashedPassword(String hashedPassword) {
        // Stored without any validation or hashing.
        this.hashedPassword = hashedPassword;
    }

    /**
     * Getter for hashed password.
     *
     * @return HashedPassword in byte [] format
     */
    public byte[] getHashedPasswordBytes() {
        return hashedPassword.getBytes();
    }

    /**
     * Setter for password
     *
     * @param newPassword unhashed password in string format
     */
    public void setPassword(String newPassword) throws InvalidPasswordException {
        if (!isPasswordValid(newPassword)) {
            throw new InvalidPasswordException();
        }
        // The old hash is replaced only after the new password passes validation; if validation
        // fails, the old hash stays.
        this.hashedPassword = HashPassword.hash(newPassword);
    }

}
