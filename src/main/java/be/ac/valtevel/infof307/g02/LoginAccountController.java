/*
 * Checks a username and password against the user store and, on a match, opens the main screen
 * with a new session for that user. login trims the username, hashes the typed password with
 * HashPassword and compares it to the stored value. Any failure to look up the user counts as
 * wrong credentials. The register button hands control to the register screen through the manager.
 */
package be.ac.valtevel.infof307.g02;

import be.ac.valtevel.infof307.g02.controllers.Controller;
import be.ac.valtevel.infof307.g02.database.UserDB;
import be.ac.valtevel.infof307.g02.models.Session;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.utils.HashPassword;

import javafx.beans.binding.Bindings;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

public class LoginAccountController extends Controller {

    @FXML
    private Button loginButton;

    @FXML
    private PasswordField passwordField;

    @FXML
    private TextField userNameField;

    @FXML
    private Button registerButton;

    @FXML
    private Label errorLabel;

    private UserDB database;

    public LoginAccountController() {
        try {
            database = new UserDB();
        } catch (Exception e) { e.printStackTrace(); }
    }


    @FXML
    private void initialize() {
        // Login stays disabled while either the username or the password field is empty.
        loginButton.disableProperty().bind(
            Bindings.
                isEmpty(userNameField.textProperty()).or(
                    Bindings.isEmpty(passwordField.textProperty()))
        );
    }


    @FXML
    public void login(ActionEvent event) {
        String userName = userNameField.getText().trim();
        String password = passwordField.getText();
        if (!areCredentialsCorrect(userName, password)) {
            errorLabel.setText("Incorrect credentials");
            return;
        }
        connectUser(userName, password);
    }

    private void connectUser(String userName, String password) {
        User newUser;
        try {
            newUser = new User(userName, password);
        } catch (Exception e) {
            return;
        }
        Session newSession = new Session(newUser);
        master.onLogin(newSession);
    }

    private boolean areCredentialsCorrect(String userName, String password) {
        String passwordFromDB;
        // Passwords are compared in hashed form, so the stored value must be the output of
        // HashPassword.hash.
        password = HashPassword.hash(password);

        try {
            // An unknown user or a store error both make this lookup throw, and both are reported
            // as incorrect credentials.
            passwordFromDB = database.getUserByName(userName).getHashedPassword();
        } catch (Exception e) {
            return false;
        }
        return password.equals(passwordFromDB);
    }

    @FXML
    public void register(ActionEvent event) {
        master.onShowRegister();
    }
}
