/*
 * Opens a separate window showing one NutritionalValues object. Four labels show the calories,
 * proteins, lipids and carbohydrates, and a pie chart compares the last three. The constructor
 * loads the FXML, builds the stage, fills the widgets through setupUI and then shows the window,
 * so the window appears as soon as the object is built. An IOException from the FXML load reaches
 * the caller, and no window is shown in that case.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.models.NutritionalValues;

import java.io.IOException;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Label;
import javafx.stage.Stage;

/**
 * Nutritional Values Panel
 *
 */

public class NutritionalValueView {
    private static final String NUTRITIONAL_VALUE_FXML = "nutritionalValue.fxml";
    private static final int HEIGHT_SCENE = 400;
    private static final int WIDTH_SCENE = 400;
    private @FXML
    PieChart nutritionalPie;
    private @FXML
    Label caloriesValue;
    private @FXML
    Label proteinsValue;
    private @FXML
    Label lipidsValue;
    private @FXML
    Label carbohydratesValue;
    /**
     * Stored before the FXML load so setupUI can read it once the widgets have been injected.
     */
    private NutritionalValues nutritionalValues;

    /**
     * Constructor
     *
     * @param nutritionalValues (NutritionalValues) the nutritional values
     * @throws IOException if file does not exist
     */
    public NutritionalValueView(NutritionalValues nutritionalValues) throws IOException {
        this.nutritionalValues = nutritionalValues;

        FXMLLoader loader = new FXMLLoader(getClass().getResource(Constants.FXML_FOLDER_PATH + NUTRITIONAL_VALUE_FXML));
        loader.setController(this);
        // Injects the labels and the pie chart; setupUI must run after this line.
        Parent root = loader.load();

        Stage stage = new Stage();
        stage.setTitle("Nutritional Value & Calories");

        // The window is 400 by 400 pixels.
        Scene scene = new Scene(root, HEIGHT_SCENE, WIDTH_SCENE);
        stage.setScene(scene);
        scene.getStylesheets().add(Constants.CSS_FILE_PATH);
        stage.setAlwaysOnTop(true);
        stage.setResizable(false); // To prevent obtuse sizing

        // The widgets are filled before show, so the window never appears empty.
        setupUI();

        stage.show();
    }

    /**
     * Put the nutritional values in the panel and draw them
     */
    private void setupUI() {
        // Uses Double.toString, so 250 calories shows as "250.0 kcal" and 12.5 proteins as
        // "12.5g".
        caloriesValue.setText(Double.toString(nutritionalValues.getCalories()) + " kcal");
        proteinsValue.setText(Double.toString(nutritionalValues.getProteins()) + "g");
        lipidsValue.setText(Double.toString(nutritionalValues.getLipids()) + "g");
        carbohydratesValue.setText(Double.toString(nutritionalValues.getCarbohydrates()) + "g");

        // Calories are left out of the pie. Slices are proportional to the three gram values: 10 g
        // lipids, 20 g proteins and 70 g carbohydrates give 10%, 20% and 70%.
        ObservableList<PieChart.Data> pieChartData =
                FXCollections.observableArrayList(
                        new PieChart.Data("Lipids", nutritionalValues.getLipids()),
                        new PieChart.Data("Proteins", nutritionalValues.getProteins()),
                        new PieChart.Data("Carbohydrates", nutritionalValues.getCarbohydrates()));

        nutritionalPie.setData(pieChartData);
    }
}
