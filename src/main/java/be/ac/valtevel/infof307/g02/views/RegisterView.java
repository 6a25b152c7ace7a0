/*
 * Runs the account registration form. It loads registerAccount.fxml into the given scene, and
 * while initialize runs it binds the register button so it stays disabled until every field is
 * filled and the terms box is ticked. When the button is pressed, the view checks only that the
 * two passwords match and then hands the username and password to the controller. The error
 * methods let the controller report the outcome through the error label and the password-rules
 * popup.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.RegisterController;

import java.io.IOException;

import javafx.beans.binding.Bindings;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

/**
 * Handle the register view
 */

public class RegisterView extends ViewHandlingDBExceptions {
    private static final String REGISTER_ACCOUNT_FXML = "registerAccount.fxml";
    @FXML
    private TextField userNameField;
    @FXML
    private TextField passwordField;
    @FXML
    private TextField confirmPasswordField;
    @FXML
    private CheckBox checkBoxToU; // Terms of Use
    @FXML
    private Button registerButton;
    @FXML
    private Label errorLabel;

    private RegisterController controller;

    /**
     * @param controller The controller attached to the view
     * @param scene the scene the view will be shown in
     */
    public RegisterView(RegisterController controller, Scene scene) {
        // An IOException during loading is swallowed, leaving the scene root unchanged.
        try {
            this.controller = controller;
            FXMLLoader loader = new FXMLLoader(getClass().getResource(Constants.FXML_FOLDER_PATH + REGISTER_ACCOUNT_FXML));
            // Setting this view as the FXML controller makes the loader inject the @FXML fields
            // and call initialize during load.
            loader.setController(this);
            scene.setRoot(loader.load());
        } catch (IOException e) {
            // ignored
        }
    }

    @FXML
    private void initialize() {
        // The button stays disabled while the username or either password field is empty or the
        // terms-of-use box is unticked; the binding updates live as the user types.
        registerButton.disableProperty().bind(Bindings.isEmpty(userNameField.textProperty())
                .or(Bindings.isEmpty(passwordField.textProperty()))
                .or(Bindings.isEmpty(confirmPasswordField.textProperty()))
                .or(checkBoxToU.selectedProperty().not()));
    }

    /**
     * Shows a pop-up explaining that we created the account
     */
    public void showSuccessPopup() {
        Popup.showPopupAccountCreated();
    }

    /**
     * Shows a pop-up explaining the password rules
     */
    public void showInvalidCredentialsError() {
        // Sets the inline error text first, then shows the blocking password-rules warning.
        errorLabel.setText("Invalid Credentials!");
        Popup.showPopupPasswordRules(Alert.AlertType.WARNING);
    }

    /**
     * Show an error that the user name is already taken
     */
    public void showUserNameTakenError() {
        errorLabel.setText("Error username already exist !");
    }

    /**
     * Shows a pop-up explaining the password rules
     */
    public void showInfoPasswordPopup() {
        Popup.showPopupPasswordRules(Alert.AlertType.INFORMATION);
    }

    /**
     * The two passwords must be exactly equal, whitespace included; if they differ only the label
     * changes and the controller is not called. Any other checks on the username or password are
     * left to the controller.
     */
    @FXML
    /**
     * Create the user and change the view to show the login page
     * The action is done by the controller
     */
    public void onRegister() {
        String password = passwordField.getText();
        String confirmPassword = confirmPasswordField.getText();
        if (password.equals(confirmPassword)) {
            String userName = userNameField.getText();
            controller.createUser(userName, password);
        } else {
            errorLabel.setText("Password don't match !");
        }
    }

    @FXML
    /**
     * Change the view to show the login page
     * The action is done by the controller
     */
    public void onReturnToLogin() {
        controller.goToLogin();
    }
}
