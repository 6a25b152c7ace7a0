/*
 * Registers a new account. The password must match its confirmation, then a User is built from the
 * form and added to the user store, and on success the login screen is shown. Each failure writes
 * a single message into errorLabel and leaves the form open for another try.
 */
package be.ac.valtevel.infof307.g02;

import be.ac.valtevel.infof307.g02.controllers.Controller;
import be.ac.valtevel.infof307.g02.database.UserDB;
import be.ac.valtevel.infof307.g02.models.User;

import javafx.beans.binding.Bindings;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

public class RegisterAccountController extends Controller {
    private UserDB database;

    @FXML
    private TextField userNameField;

    @FXML
    private TextField passwordField;

    @FXML
    private TextField confirmPasswordField;

    @FXML
    private CheckBox checkBoxToU;

    @FXML
    private Button registerButton;

    @FXML
    private Button returnToLoginButton;

    @FXML
    private Label errorLabel;

    public RegisterAccountController() {
        try {
            database = new UserDB();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @FXML
    private void initialize() {
        // Register stays disabled until all three text fields are filled and the terms checkbox is
        // ticked.
        registerButton.disableProperty().bind(
            Bindings.
                isEmpty(userNameField.textProperty()).or(
                    Bindings.isEmpty(passwordField.textProperty())).or(
                        Bindings.isEmpty(confirmPasswordField.textProperty())).or(
                            checkBoxToU.selectedProperty().not())

        );
    }

    private void createUser(String userName, String password) {
        User newUser;

        try {
            newUser = new User(userName, password);
        } catch (Exception e) {
            errorLabel.setText("Invalid username!");
            return;
        }
        try {
            database.addUser(newUser);
        } catch (Exception e) {
            errorLabel.setText("Error username already exist !");
            return;
        }
        System.out.println("User created !");
        master.onShowLogin();
    }

    @FXML
    public void register(ActionEvent event) {
        if (checkPasswords(passwordField.getText(), confirmPasswordField.getText())) {
            // Unlike login, the username is passed on without trimming.
            createUser(userNameField.getText(), passwordField.getText());
        } else {
            errorLabel.setText("Password don't match !");
        }
    }

    boolean checkPasswords(String password, String confirmPassword) {
        // Exact, case-sensitive comparison; for example, "Abc" and "abc" do not match.
        return password.equals(confirmPassword);
    }

    public void returnToLogin(ActionEvent event) {
        master.onShowLogin();
    }
}
