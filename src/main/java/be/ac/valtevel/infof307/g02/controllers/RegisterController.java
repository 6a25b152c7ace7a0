/*
 * Registers a new account for the master controller: createUser builds a User from the entered
 * name and password, stores it, prepares that user's cryptography setup, then tells the master
 * registration is done. Each failure, whether invalid credentials, a taken name or a database
 * problem, gets its own message and leaves the user on this screen.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.UserDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.UserNameTakenException;
import be.ac.valtevel.infof307.g02.exceptions.model.UserCreationException;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.utils.CryptoSingleton;
import be.ac.valtevel.infof307.g02.views.RegisterView;

public class RegisterController extends Controller {

	private UserDB database;
	private RegisterView view;

	public RegisterController(ControllerMaster master) {
		this.master = master;
		try {
			view = new RegisterView(this, this.master.getScene());
			database = new UserDB();
		} catch (DatabaseConnectionException e) {
			view.showDatabaseConnectionError();
		} 

    }

	public void createUser(String userName, String password) {
		try {
			User newUser = new User(userName, password);
			database.addUser(newUser);
			// Runs only after the user is stored, so it always deals with an existing account.
			CryptoSingleton.setupCryptoForUser(newUser);
			view.showSuccessPopup();
			// The master is told only after every step before it has succeeded.
			master.onRegister();
		} catch (UserCreationException e) {
			view.showInvalidCredentialsError();
		} catch (UserNameTakenException e) {
			view.showUserNameTakenError();
		} catch (DatabaseException e) {
			view.showDataBaseInternalError();
		} catch (DatabaseConnectionException e) {
			view.showDatabaseConnectionError();
		}
	}

	public void goToLogin() {
		master.onShowLogin();
	}

}
