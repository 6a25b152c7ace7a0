/*
 * Registers a new account on a screen reached through a SceneManager: createUser builds a User
 * from the entered name and password, stores it, and returns to the login screen on success.
 * Invalid credentials and a taken name each get their own message.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.UserDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.UserNameTakenException;
import be.ac.valtevel.infof307.g02.exceptions.model.UserCreationException;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.views.RegisterView;

public class RegisterAccountController extends RegisterController {
	private UserDB database;
	private RegisterView view;

	public RegisterAccountController(ControllerMaster manager) {
		super(manager);
		try {
			// The view is built before the database connection is opened.
			view = new RegisterView(this, manager.getScene());
			database = new UserDB();
		} catch (DatabaseConnectionException e) {
			view.showDatabaseConnectionError();
		}
	}

	public void createUser(String userName, String password) {
		try {
			// The User constructor rejects invalid credentials by throwing UserCreationException.
			User newUser = new User(userName, password);
			database.addUser(newUser);
			view.showSuccessPopup();
			// The login screen only opens after the user is stored and the success popup is shown.
			master.onShowLogin();
		} catch (UserCreationException e) {
			view.showInvalidCredentialsError();
		} catch (UserNameTakenException e) {
			view.showUserNameTakenError();
		}
	}

	public void returnToLogin() {
		master.onShowLogin();
	}

}
