/*
 * Handles the login screen owned by ControllerMaster. login validates the typed name and password
 * by building a User and checks them against the UserDB. It then sets up the crypto for that user
 * and passes a new Session to the master. The register action is also forwarded to the master.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.UserDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoSuchUserFoundException;
import be.ac.valtevel.infof307.g02.exceptions.model.UserCreationException;
import be.ac.valtevel.infof307.g02.models.Session;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.utils.CryptoSingleton;
import be.ac.valtevel.infof307.g02.views.LoginView;

public class LoginController extends Controller {
    private UserDB database;
    private LoginView view;

    public LoginController(ControllerMaster master) {
        this.master = master;

        try {
            // The view is built before the database, so the connection error in the catch has a
            // view to appear on.
            view = new LoginView(this, this.master.getScene());
            database = new UserDB();
        } catch (DatabaseConnectionException e) {
            view.showDatabaseConnectionError();
        }
    }

    /**
     * Tente de connecter un utilisateur.
     *
     * @param userName : le nom d'utilisateur saisi.
     * @param password : le mot de passe saisi.
     */
    public void login(String userName, String password) {
        try {
            User newUser = new User(userName, password);
            if (areCredentialsCorrect(newUser)) {
                // Crypto is set up from the entered credentials before onLogin, so it is in place
                // when control passes to the master. A DatabaseConnectionException raised in the
                // block is shown as a connection error.
                CryptoSingleton.setupCryptoForUser(newUser);
                connectUser(newUser);

            } else {
                view.showIncorrectCredentialsError();
            }
        } catch (UserCreationException e) {
            view.showInvalidCredentialsError();
        } catch (DatabaseException e) {
            view.showDataBaseInternalError();
        } catch (DatabaseConnectionException e) {
            view.showDatabaseConnectionError();
        }
    }

    private void connectUser(User user) {
        Session newSession = new Session(user);
        master.onLogin(newSession);
    }

    /**
     * Verifie que les credentiels entres correspondent a ceux de la base de donnees.
     *
     * @param newUser : l'utilisateur a connecter.
     * @return vrai si matche
     */
    private boolean areCredentialsCorrect(User newUser) throws DatabaseException {
        try {
            User dbUser = database.getUserByName(newUser.getUserName());
            // Compares the stored user's password with the typed one. An unknown name gives false,
            // the same as a wrong password.
            return dbUser.passwordMatches(newUser);
        } catch (NoSuchUserFoundException e) {
            return false;
        }
    }

    /**
     * Demande d'ouvrir la page d'enregistrement.
     */
    public void showRegister() {
        master.onShowRegister();
    }
}
