/*
 * Lets a logged-in user change their username and password, writing each change to the user store
 * and mirroring it on the session's user. save reads the form and calls modifyUsername only when
 * the trimmed name differs from the current one. It calls modifyPassword only when a non-empty
 * password matches its confirmation. Each helper rolls the session user back and shows a red
 * message if the store update throws. When every attempted change succeeds, the window is asked to
 * close. onInit reads the session, so the session must be set before it runs.
 */
package be.ac.valtevel.infof307.g02;

import be.ac.valtevel.infof307.g02.controllers.LoggedInController;
import be.ac.valtevel.infof307.g02.database.UserDB;

import javafx.beans.binding.Bindings;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

public class EditAccountController extends LoggedInController {
    @FXML
    private TextField userNameField;

    @FXML
    private TextField passwordField;

    @FXML
    private TextField confirmPasswordField;

    @FXML
    private Button saveButton;

    @FXML
    private Label passwordInfoLabel;

    @FXML
    private Label userNameInfoLabel;


    /**
     * Stays null when UserDB construction throws, because the constructor only prints the failure.
     * Later updates then throw a NullPointerException, which the helpers' catch blocks handle like
     * any other store error.
     */
    private UserDB database;

    public EditAccountController() {
        try {
            database = new UserDB();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onInit() {
        System.out.println("EditAccount");
        System.out.println(session);
        userNameField.setText(session.getUser().getUserName());
    }


    @FXML
    private void initialize() {
        // Save is disabled only while both the username and the password fields are empty, so
        // typing in either one enables it.
        saveButton.disableProperty().bind(
            Bindings.
                isEmpty(userNameField.textProperty()).and(
                Bindings.isEmpty(passwordField.textProperty())
            )
        );
    }

    private boolean modifyPassword(String newPassword) {
        // The session user is changed first and restored to oldPass if the store update fails, so
        // the session and the store keep the same password.
        String oldPass = session.getUser().getHashedPassword();
        try {
            session.getUser().setPassword(newPassword);
            database.updatePassword(session.getUser().getUserName(), newPassword);
            return true;

        } catch (Exception e) {
            session.getUser().setHashedPassword(oldPass);
            passwordInfoLabel.setStyle("-fx-text-fill: red;");
            passwordInfoLabel.setText("Error while editing password");
        }
        return false;
    }

    private boolean modifyUsername(String newUserName) {
        // The old name is both the rollback value and the key that tells updateUserName which
        // record to rename.
        String oldUserName = session.getUser().getUserName();
        try {
            session.getUser().setUserName(newUserName);
            database.updateUserName(oldUserName, newUserName);
        } catch (Exception e) {
            session.getUser().setUserName(oldUserName);
            userNameInfoLabel.setStyle("-fx-text-fill: red;");
            userNameInfoLabel.setText("Error while editing username");
            return false;
        }
        return true;
    }

    public void save(ActionEvent event) {
        // Clears messages left by a previous attempt and resets their colour to green before this
        // attempt writes new ones.
        if (!passwordInfoLabel.getText().isEmpty() || !userNameInfoLabel.getText().isEmpty()) {
            passwordInfoLabel.setText("");
            passwordInfoLabel.setStyle("-fx-text-fill: green;");

            userNameInfoLabel.setText("");
            userNameInfoLabel.setStyle("-fx-text-fill: green;");
        }

        boolean success = true;

        String newUserName = userNameField.getText().trim();
        // Trimming before comparing means a name that differs only by surrounding spaces causes no
        // update. For example, " bob " against a current "bob" is skipped.
        if (!newUserName.equals(session.getUser().getUserName())) {
            success = success && modifyUsername(newUserName);
        }

        String newPassword = passwordField.getText();
        String confirmNewPassword = confirmPasswordField.getText();
        if (!newPassword.isEmpty()) {
            if (newPassword.equals(confirmNewPassword)) {
                // Because of the short-circuit, a failed username change skips the password update
                // entirely.
                success = success && modifyPassword(newPassword);
            } else {
                passwordInfoLabel.setStyle("-fx-text-fill: red;");
                passwordInfoLabel.setText("Password don't match !");
                success = false;
            }
        }


        if (success) {
            Stage stage = (Stage) userNameField.getScene().getWindow();
            // Firing a close request instead of calling close lets any close handler set on the
            // stage run as it would for the user closing the window.
            stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
        }
    }

}
