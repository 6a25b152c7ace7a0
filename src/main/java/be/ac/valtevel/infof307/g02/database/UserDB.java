/*
 * Reads and writes user accounts in the USER table, keyed by UserName. Each method builds one
 * parameterized statement, runs it, and maps SQL failures to a domain exception. Inserting and
 * renaming turn any failure into UserNameTakenException, while lookups and password updates turn
 * failures into DatabaseException. Passwords are stored and returned as already-hashed text, and
 * getUserByName hands the stored text to User as bytes.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoSuchUserFoundException;
import be.ac.valtevel.infof307.g02.exceptions.database.UserNameTakenException;
import be.ac.valtevel.infof307.g02.models.User;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class UserDB extends ObjectDB {

    /**
     * Relies on the parent's default connection setup, which can fail with
     * DatabaseConnectionException.
     */
    public UserDB() throws DatabaseConnectionException {
        super();
    }

    /**
     * Lets the caller supply a connection, for example one shared with another database class.
     */
    public UserDB(DatabaseConnection databaseConnection) {
        super(databaseConnection);
    }

    /**
     * Function that update the user name of a user.
     * Fails if the user name is already taken.
     *
     * @param oldUserName the user's old username
     * @param newUserName the user's new username
     * @throws UserNameTakenException if the username is already taken
     */
    public void updateUserName(String oldUserName, String newUserName) throws UserNameTakenException {
        // Any SQLException here is reported as UserNameTakenException, with the driver's message
        // appended and no cause kept.
        String query = "UPDATE USER SET UserName = ? WHERE UserName = ?";
        try (PreparedStatement statement = this.getDatabaseConnection().createPreparedStatement(query)) {
            statement.setString(1, newUserName);
            statement.setString(2, oldUserName);
            // The row count from executeUpdate is ignored, so renaming a username that does not
            // exist changes nothing and raises no error.
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new UserNameTakenException("Error updating the username " + e.getMessage());
        }
    }

    /**
     * Function that update the password of a valid user using his user name in the database.
     *
     * @param newHashedPassword The user's password hashed
     * @param userName          The user's user name
     * @throws DatabaseException if the request failed
     */
    public void updatePassword(String userName, String newHashedPassword) throws DatabaseException {
        // Likewise, an unknown userName updates no rows and raises no error.
        String query = "UPDATE USER SET Password = ? WHERE UserName = ?";
        try (PreparedStatement statement = this.getDatabaseConnection().createPreparedStatement(query)) {
            statement.setString(1, newHashedPassword);
            statement.setString(2, userName);
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new DatabaseException("Error while updating Password" + e.getMessage(), e);
        }
    }

    /**
     * Get a specific user of from his user name.
     *
     * @param userName The user's username
     * @return the user from the database corresponding to the given userName
     * @throws NoSuchUserFoundException if there is no user with this username
     * @throws DatabaseException if the request failed
     */
    public User getUserByName(String userName) throws DatabaseException, NoSuchUserFoundException {
        String query = "SELECT UserName, Password FROM USER WHERE UserName = ?";

        try (PreparedStatement statement = this.getDatabaseConnection().createPreparedStatement(query)) {
            statement.setString(1, userName);
            statement.execute();
            ResultSet result  = statement.getResultSet();

            // An empty result means no such user. This case is reported apart from SQL failures,
            // so callers can tell the two cases apart.
            if (!result .next()) {
                throw new NoSuchUserFoundException("There is no user with username " + userName);
            }

            String userNameFromDB = result .getString("UserName");
            // The hashed password text is turned into bytes with the platform default charset
            // before being given to User.
            byte[] passwordFromDB = result .getString("Password").getBytes();
            // Column values are read before the try closes the statement, because closing it also
            // closes its ResultSet.
            return new User(userNameFromDB, passwordFromDB);
        } catch (SQLException e) {
            throw new DatabaseException("Error while getting the user", e);
        }
    }

    /**
     * Insert a user in the database.
     *
     * @param user the user to insert in the database
     * @throws UserNameTakenException If the user name is already taken
     */
    public void addUser(User user) throws UserNameTakenException {
        String userName = user.getUserName();
        // The User is expected to carry an already-hashed password, and it is stored exactly as
        // given.
        String hashedPassword = user.getHashedPassword();
        String query = "INSERT INTO User(UserName, Password) VALUES(?,?)";
        try (PreparedStatement statement = this.getDatabaseConnection().createPreparedStatement(query)) {
            statement.setString(1, userName);
            statement.setString(2, hashedPassword);
            // Any failure of the insert, whether a duplicate name or not, becomes
            // UserNameTakenException carrying the driver's message.
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new UserNameTakenException("Username already taken " + e.getMessage());
        }
    }
}
