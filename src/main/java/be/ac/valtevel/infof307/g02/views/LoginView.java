/*
 * Shows the login form in the given scene and passes the entered user name and password to
 * LoginController. The controller reports failures through the two error methods, which write to
 * errorLabel. The login button stays disabled until both fields contain text, and each attempt
 * clears the previous error first. The register action is passed straight to the controller.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.LoginController;

import java.io.IOException;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;

public class LoginView extends ViewHandlingDBExceptions {

    private static final String LOGIN_ACCOUNT_FXML = "loginAccount.fxml";
    @FXML
    private Button loginButton;
    @FXML
    private PasswordField passwordField;
    @FXML
    private TextField userNameField;
    @FXML
    private Label errorLabel;

    private LoginController controller;

    /**
     * Initializes the login frontend.
     * Set the scene by loading the fxml of the login and setting the controller of the view.
     * @param controller Controller to link with the frontend/view
     * @param scene the scene to set with our fxml
     */
    public LoginView(LoginController controller, Scene scene) {
        this.controller = controller;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource(Constants.FXML_FOLDER_PATH + LOGIN_ACCOUNT_FXML));
            // Set before load() so the fields are injected into this object and initialize runs on
            // it.
            loader.setController(this);
            scene.setRoot(loader.load());
        } catch (IOException ignored) {
            //this can't happen, or the program is broken
        }
    }

    /**
     * Initializes the values at instantiation by the FXMLLoader
     */
    @FXML
    private void initialize() {
        // Runs during loader.load(); the button stays disabled while either field is empty. A name
        // made only of spaces still enables the button, even though onLogin trims it to an empty
        // string.
        loginButton.disableProperty().bind(userNameField.textProperty().isEmpty().or(passwordField.textProperty().isEmpty()));
    }

    /**
     * Function that calls the controller to authenticate the user
     */
    @FXML
    public void onLogin() {
        // Cleared first so that an error from an earlier attempt does not stay on screen.
        errorLabel.setText("");
        // Only the user name is trimmed; the password is sent exactly as typed.
        String userName = userNameField.getText().trim();
        String password = passwordField.getText();
        controller.login(userName, password);

    }

    public void showIncorrectCredentialsError() {
        // Shown by the controller after a failed login; it replaces any text already in the label.
        errorLabel.setText("Incorrect credentials");
    }

    public void showInvalidCredentialsError() {
        errorLabel.setText("Invalid credentials");
    }

    @FXML
    public void onRegister(){
        controller.showRegister();
    }
}
