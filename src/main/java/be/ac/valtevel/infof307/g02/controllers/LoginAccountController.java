/*
 * Handles a login screen attached to a SceneManager. login builds a User from the typed name and
 * password and compares it with the stored user. On a match, it opens a Session and asks the
 * manager for the coordinates screen. Invalid input, wrong credentials and database failures each
 * get their own message on the view.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.UserDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoSuchUserFoundException;
import be.ac.valtevel.infof307.g02.exceptions.model.UserCreationException;
import be.ac.valtevel.infof307.g02.models.Session;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.views.LoginView;

public class LoginAccountController extends LoginController {
    private UserDB database;
    private LoginView view;

    /**
     * Recoit le gest de scene a partir du parent, roule l'initialisation de la vue.
     *
     * @param manager : le gardien de la scene.
     */
    public LoginAccountController(ControllerMaster manager) {
        super(manager);
        try {
            // The view is built before the database, so the connection error in the catch is shown
            // on an existing view.
            view = new LoginView(this, manager.getScene());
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
            // Building the User validates the input. A UserCreationException here means the name
            // or password was rejected before any database lookup.
            User newUser = new User(userName, password);
            if (areCredentialsCorrect(newUser)) {
                connectUser(newUser);
            } else {
                view.showIncorrectCredentialsError();
            }
        } catch (UserCreationException e) {
            view.showInvalidCredentialsError();
        } catch (DatabaseException e) {
            view.showDataBaseInternalError();
        }
    }

    /**
     * Envoie les donnees de connexion au gestionnaire de scene pour avancer a la page suivante.
     *
     * @param toConnect : l'utilisateur a connecter.
     */
    public void connectUser(User toConnect) {
        // The session starts from the user built from the typed credentials, not from the one read
        // from the database.
        Session newSession = new Session(toConnect);
        master.onLogin(newSession);
    }

    /**
     * Verifie que les credentiels entres correspondent a ceux de la base de donnees.
     *
     * @param newUser : l'utilisateur a connecter.
     * @return vrai si matche
     */
    public boolean areCredentialsCorrect(User newUser) throws DatabaseException {
        try {
            // An unknown user name returns false, so the caller shows the same message for a
            // missing user as for a wrong password.
            User dbUser = database.getUserByName(newUser.getUserName());
            return dbUser.passwordMatches(newUser);
        } catch (NoSuchUserFoundException e) {
            return false;
        }
    }

    public void showRegisterView() {
        master.onShowRegister();
    }
}
