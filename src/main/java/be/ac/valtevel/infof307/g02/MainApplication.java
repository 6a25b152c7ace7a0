/*
 * Loads configuration constants, turns test mode off and prepares the keystore, then launches the
 * JavaFX application. The first scene is handed to ControllerMaster to drive. Exiting the platform
 * on the window's close request ends the whole application.
 */
package be.ac.valtevel.infof307.g02;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.constants.ConstantsLoader;
import be.ac.valtevel.infof307.g02.controllers.ControllerMaster;

import java.io.IOException;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

public class MainApplication extends Application{

    public static void main(String[] args) {
        try {
            // Must run before anything reads Constants, since ControllerMaster's constructor reads
            // the CSS path from it.
            ConstantsLoader.loadAllConstants();
            Constants.IN_TEST_MODE = false;
            be.ac.valtevel.infof307.g02.utils.Utils.setupKeyStore();
            launch(args);
        } catch (IOException e) {
            System.out.println("Couldn't create keystore file. Please check your permissions!");
        }
    }

    public void start(Stage stage) {
        Scene scene = new Scene(new StackPane());

        new ControllerMaster(scene);
        stage.setScene(scene);
        stage.setTitle("AutoChef");
        stage.show();
        stage.setOnCloseRequest(event -> Platform.exit());
    }
}
