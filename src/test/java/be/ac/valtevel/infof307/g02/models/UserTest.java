/*
 * Tests User's password rule, the refusal of a blank name, and hashed password storage. A valid
 * password needs at least eight characters drawn from at least two kinds of character. The hash is
 * checked against the plain password and against another user's password. A refused password
 * change leaves the old password in force.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.exceptions.model.InvalidPasswordException;
import be.ac.valtevel.infof307.g02.exceptions.model.UserCreationException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UserTest {

    @Test
    void passwordNeedsEightCharactersFromTwoGroups() {
        // Four kinds of character but only four characters, so it is refused on length.
        assertFalse(User.isPasswordValid("aB1!"));
        // Eight characters, but all lower case letters, one kind only.
        assertFalse(User.isPasswordValid("abcdefgh"));
        assertTrue(User.isPasswordValid("abcdefg1"));
        assertTrue(User.isPasswordValid("abcdefg!"));
        // Upper and lower case letters count as two different kinds.
        assertTrue(User.isPasswordValid("ABCDEFGh"));
    }

    @Test
    void creationRejectsABlankName() {
        assertThrows(UserCreationException.class, () -> new User("   ", "Password1"));
    }

    @Test
    void passwordIsStoredHashedAndKeptOnInvalidChange() throws Exception {
        // The name is given with spaces around it; the password checks below do not depend on the
        // name.
        User user = new User(" bob ", "Password1");
        assertTrue(user.passwordMatches("Password1"));
        assertFalse(user.getHashedPassword().contains("Password1"));
        // The other user has a different name but the same password, and the match compares
        // passwords.
        assertTrue(user.passwordMatches(new User("bob", "Password1")));
        assertThrows(InvalidPasswordException.class, () -> user.setPassword("short"));
        // After the refused change, the old password still matches.
        assertTrue(user.passwordMatches("Password1"));
    }
}
