/*
 * Swaps the scene root for an account-editing form and builds the shared menu from ViewWithMenu.
 * The user can change the username, the password or both, but must always type the current
 * password. onSave hands all four values to the controller, which decides what is wrong and calls
 * back the matching show method. The username and current password are trimmed, while the new
 * password and its confirmation are passed exactly as typed.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.EditAccountController;

import java.io.IOException;

import javafx.beans.binding.Bindings;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

/** View for changing a User's account information */
public class EditAccountView extends ViewWithMenu {
    private static final String EDIT_ACCOUNT_FXML = "editAccount.fxml";
    private static final String FX_TEXT_FILL_RED = "-fx-text-fill: red;";
    @FXML private TextField userNameField;
    @FXML private TextField passwordField;
    @FXML private TextField confirmPasswordField;
    @FXML private TextField currentPasswordField;
    @FXML private Button saveButton;
    @FXML private Label passwordInfoLabel;
    @FXML private Label userNameInfoLabel;
    @FXML private Label errorLabel;
    private EditAccountController editAccountController;

    public EditAccountView(EditAccountController controller, Scene scene) {
        super(controller);
        editAccountController = controller;
        FXMLLoader loader;
        try {
            loader = new FXMLLoader(getClass().getResource(Constants.FXML_FOLDER_PATH + EDIT_ACCOUNT_FXML));
            loader.setController(this);
            scene.setRoot(loader.load());
            // The menu is built only after a successful load; an IOException is ignored and leaves
            // the scene root unchanged.
            createMenu();
        } catch (IOException ignored) {
        }
    }

    @FXML
    private void initialize() {
        // Reads as (all three new-value fields empty) OR (current password empty): a username plus
        // the current password enables Save; only the current password, or every field except it,
        // keeps Save disabled.
        saveButton
                .disableProperty()
                .bind(
                        Bindings.isEmpty(userNameField.textProperty())
                                .and(Bindings.isEmpty(passwordField.textProperty()))
                                .and(Bindings.isEmpty(confirmPasswordField.textProperty()))
                                .or(Bindings.isEmpty(currentPasswordField.textProperty())));
    }

    /**
     * Returns current password, to complete the modifications
     *
     * @return current password
     */
    private String getCurrentPasswordField() {
        return currentPasswordField.getText().trim();
    }

    /**
     * Returns new username
     *
     * @return new username
     */
    private String getUserNameField() {
        return userNameField.getText().trim();
    }

    /**
     * Returns new user's password
     *
     * @return new password
     */
    private String getPasswordField() {
        // Unlike the username, this is not trimmed, so " abc" reaches the controller with its
        // leading space.
        return passwordField.getText();
    }

    /**
     * Returns password confirmed
     *
     * @return confirmation of new password
     */
    private String getConfirmPasswordField() {
        return confirmPasswordField.getText();
    }

    /** Display error message if new password does not fully respect rule */
    public void showErrorPassword() {
        // The red style is never reset in this class, so later text in this label also shows red.
        passwordInfoLabel.setStyle(FX_TEXT_FILL_RED);
        passwordInfoLabel.setText("Error while editing password");
        Popup.showPopupPasswordRules(Alert.AlertType.WARNING);
    }

    /** Display error if a the new username does not fully respect rules */
    public void showErrorUsername() {
        userNameInfoLabel.setStyle(FX_TEXT_FILL_RED);
        userNameInfoLabel.setText("Error while editing username");
    }

    /** Clear every messages displayed */
    public void hideAllLabels() {
        // All three labels are cleared only when at least one holds text; their styles are left as
        // they are.
        if (!passwordInfoLabel.getText().isEmpty() || !userNameInfoLabel.getText().isEmpty() || !errorLabel.getText().isEmpty()) {
            passwordInfoLabel.setText("");
            userNameInfoLabel.setText("");
            errorLabel.setText("");
        }
    }

    /** Display an error if the 'new' password and its confirmation do not match */
    public void showPasswordsDontMatchError() {
        passwordInfoLabel.setStyle(FX_TEXT_FILL_RED);
        passwordInfoLabel.setText("Password don't match !");
    }

    /** Display error if the current password does not match with the user's password */
    public void showInvalidCurrentPasswordError() {
        errorLabel.setStyle(FX_TEXT_FILL_RED);
        errorLabel.setText("Invalid current Password ");
    }

    /** Display a Popup with the password rules to follow */
    public void showInfoPasswordPopup() {
        Popup.showPopupPasswordRules(Alert.AlertType.INFORMATION);
    }

    /** Show a Popup indicating the profile has been edited  */
    public void showProfileEditedPopup() {
        Popup.showPopupAccountProfileEdited();
    }

    /**
     * Controller updates user info with new info retrieved from fields
     *
     * @param event the save action event
     */
    public void onSave(ActionEvent event) {
        // All four arguments are strings, so their order (username, current, new, confirmation)
        // must match the controller's parameters.
        editAccountController.updateAccountInformation(
                getUserNameField(),
                getCurrentPasswordField(),
                getPasswordField(),
                getConfirmPasswordField());
    }
}
