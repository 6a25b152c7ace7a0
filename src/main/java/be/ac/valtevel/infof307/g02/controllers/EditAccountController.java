/*
 * Handles the account-editing screen. updateAccountInformation checks the current password and
 * validates the new one. It then applies a new user name, a new password or both, to the UserDB
 * and to the master's current user. When either value changes, CryptoSingleton moves the keys from
 * the old user to the updated one, and the screen returns to the map. An empty field keeps the
 * current value.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.UserDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoSuchUserFoundException;
import be.ac.valtevel.infof307.g02.exceptions.database.UserNameTakenException;
import be.ac.valtevel.infof307.g02.exceptions.model.UserCreationException;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.utils.CryptoSingleton;
import be.ac.valtevel.infof307.g02.views.EditAccountView;

public class EditAccountController extends ControllerWithMenu {
    private UserDB database;
    private EditAccountView view;

    public EditAccountController(ControllerMaster master) {
        this.master = master;

        try {
            view = new EditAccountView(this, master.getScene());
            database = new UserDB();
        } catch (DatabaseConnectionException e) {
            view.showDatabaseConnectionError();
        }
    }

    public void updateAccountInformation(String newUserName, String currentPassword, String newPassword, String newPasswordConfirm) {
        try {
            view.hideAllLabels();

            // The current password is checked against the stored user before anything changes. An
            // unknown user counts as a wrong password.
            if (!isPasswordCorrect(currentPassword)) {
                view.showInvalidCurrentPasswordError();
                return;
            }

            // The confirmation and the password rules are checked only when a new password was
            // entered, before anything is written. An empty new password keeps the old hash.
            if (!newPassword.isEmpty() && !newPassword.equals(newPasswordConfirm)) {
                    view.showPasswordsDontMatchError();
                    return;
            }
            if (!newPassword.isEmpty() && !User.isPasswordValid(newPassword)) {
                view.showErrorPassword();
                return;
            }

            // The user is captured before the updates because updateUsername and updatePassword
            // replace the master's user. This old value is the source passed to updateUserKeys.
            User user = master.getUser();
            String finalUserName = user.getUserName();
            String finalPassword = user.getHashedPassword();

            // The user name is updated first because updatePassword reads the master's user. The
            // renamed user is then already in place, and the new password is stored under the new
            // name.
            if (!newUserName.isEmpty()) {
                updateUsername(newUserName);
                finalUserName = newUserName;
            }
            if (!newPassword.isEmpty()) {
                finalPassword = updatePassword(newPassword);
            }
            if (!newUserName.isEmpty() || !newPassword.isEmpty()) {
                // Example: renaming only leaves finalPassword as the old hash, so the updated user
                // differs from the old one by name alone.
                User updatedUser = new User(finalUserName, finalPassword.getBytes());
                CryptoSingleton.updateUserKeys(user, updatedUser);
            }

            view.showProfileEditedPopup();

            master.onShowMap();
        } catch (UserNameTakenException e) {
            view.showErrorUsername();
        } catch (UserCreationException e) {
            view.showErrorPassword();
        } catch (DatabaseException e) {
            view.showDataBaseInternalError();
        } catch (DatabaseConnectionException e) {
            view.showDatabaseConnectionError();
        }
    }

    private void updateUsername(String newUserName) throws UserNameTakenException {
        // Entering the current name again counts as no change, and neither the database nor the
        // master is touched.
        final boolean newUserNameIsDifferent = !newUserName.equals(master.getUserName());

        if (newUserNameIsDifferent) {
            User oldUser = master.getUser();

            User updatedUser = new User(newUserName, oldUser.getHashedPasswordBytes());

            database.updateUserName(oldUser.getUserName(), newUserName);
            master.setUser(updatedUser);
        }
    }

    private boolean isPasswordCorrect(String password)
            throws DatabaseException {
        try {
            User user = database.getUserByName(master.getUserName());
            return user.passwordMatches(password);
        } catch (NoSuchUserFoundException e) {
            return false;
        }
    }

    private String updatePassword(String newPassword) throws UserCreationException, DatabaseException {
        User user = master.getUser();
        // A User is built from the plain new password to get the hash. That hash is written to the
        // database and also returned to the caller.
        User updatedUser = new User(user.getUserName(), newPassword);

        database.updatePassword(updatedUser.getUserName(), updatedUser.getHashedPassword());
        master.setUser(updatedUser);

        return updatedUser.getHashedPassword();
    }
}
