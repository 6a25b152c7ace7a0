/*
 * Registers a new account on a screen reached through a SceneManager: createUser builds a User
 * from the entered name and password, stores it, and returns to the login screen on success.
 * Invalid credentials and a taken name each get their own message.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.UserDB;
import be.ac.valtevel.infof307.g02.exceptions.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.UserCreationException;
import be.ac.valtevel.infof307.g02.exceptions.UserNameTakenException;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.views.RegisterAccountView;

import java.io.IOException;

public class RegisterAccountController extends Controller {
	private UserDB database;
	private RegisterAccountView view;

	public RegisterAccountController(SceneManager manager) {
		this.manager = manager;
		try {
			// The view is built before the database connection is opened.
			view = new RegisterAccountView(this, manager.getScene());
			database = new UserDB();
		} catch (DatabaseConnectionException e) {
			view.showDatabaseConnectionError();
		} catch (IOException ignored) {
		}
	}

	public void createUser(String userName, String password) {
		try {
			// The User constructor rejects invalid credentials by throwing UserCreationException.
			User newUser = new User(userName, password);
			database.addUser(newUser);
			view.showSuccessPopup();
			// The login screen only opens after the user is stored and the success popup is shown.
			manager.showLoginScreen();
		} catch (UserCreationException e) {
			view.showInvalidCredentialsError();
		} catch (UserNameTakenException e) {
			view.showUserNameTakenError();
		}
	}

	public void returnToLogin() {
		manager.showLoginScreen();
	}

}
