/*
 * Opens a fixed-size, non-resizable window from an FXML layout that asks for a latitude and a
 * longitude, with this object acting as the FXML controller. The save handler parses both fields
 * and checks their range with Utils. Valid values close the window, then the Position goes to the
 * controller and the controller is asked to show the main screen. Non-numeric or out-of-range
 * values only set the error label, and the window stays open.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.controllers.ControllerMaster;
import be.ac.valtevel.infof307.g02.models.Position;
import be.ac.valtevel.infof307.g02.utils.Utils;

import java.io.IOException;

import javafx.beans.binding.Bindings;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * View for the "Adding a position" page
 */
public class AddCoordinatesView {
    @FXML private Button saveButton;
    @FXML private TextField longitudeField;
    @FXML private TextField latitudeField;
    @FXML private Label errorLabel;

    private ControllerMaster controller;

    public AddCoordinatesView(ControllerMaster controller) throws IOException {
        this.controller = controller;
        FXMLLoader loader =
                new FXMLLoader(
                        getClass()
                                .getResource(
                                        "/be/ac/valtevel/infof307/g02/resources/fxml/addCoordinates.fxml"));
        // setController(this) must come before load() so the @FXML fields are injected into this
        // instance and initialize runs; otherwise saveButton and the text fields would still be
        // null.
        loader.setController(this);
        Parent root = loader.load();
        Stage stage = new Stage();
        stage.setTitle("Your Position");
        Scene addCoordinatesScene = new Scene(root, 350, 310);
        addCoordinatesScene.getStylesheets().add("/be/ac/valtevel/infof307/g02/resources/main.css");
        stage.setScene(addCoordinatesScene);
        stage.setResizable(false);
        stage.show();
    }

    @FXML
    private void initialize() {
        // Save stays disabled while either coordinate field is empty
        saveButton.disableProperty().bind(Bindings.isEmpty(longitudeField.textProperty())
                .or(Bindings.isEmpty(latitudeField.textProperty())));
    }

    @FXML
    public void save(ActionEvent event) {
        // A comma is swapped for a dot so "50,85" parses as 50.85; text that is still not a number
        // is reported on the error label.
        Double latitude;
        Double longitude;
        try {
            latitude = Double.parseDouble(latitudeField.getText().trim().replace(",", "."));
            longitude = Double.parseDouble(longitudeField.getText().trim().replace(",", "."));
        } catch (NumberFormatException e) {
            errorLabel.setText("Coordinates must be numbers");
            return;
        }
        if (Utils.areCoordinatesValid(latitude, longitude)) {
            Position position = new Position(latitude, longitude);
            Stage stage = (Stage) saveButton.getScene().getWindow();
            // Firing a close request takes the same path as the window's own close button, so any
            // close-request handlers on the stage run before it closes.
            stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
            controller.updateUserPosition(position);
            controller.onShowMap();
        } else {
            errorLabel.setText("Coordinates out of range");
        }
    }
}
