/*
 * Opens an always-on-top, fixed-size window for defining a new product with a name, a unit and
 * lipid, protein and carbohydrate amounts. After loading, the create button is bound to the name
 * field, the unit combo is filled from Product.Unit, and each spinner gets a 0 to 100 range in
 * steps of 0.1. On create, the unit selection and the total of the three amounts are checked
 * before the values go to the controller. The controller answers through
 * showProductAlreadyExistsError, showInvalidName, showSuccessPopup and close. Closing the window,
 * by the user or through close(), notifies the controller's observer.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.CreateProductController;
import be.ac.valtevel.infof307.g02.models.Product;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.binding.Bindings;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * View for the "Add Product" window
 *
 */
public class CreateProductView extends ViewHandlingDBExceptions {
    private static final String ADD_PRODUCT_FXML = "createProduct.fxml";
    private static final int WIDTH_WINDOW = 500;
    private static final int HEIGHT_WINDOW = 450;
    private static final int MAX_SPINNER_VALUE = 100;
    private static final int MIN_SPINNER_VALUE = 0;
    private static final int INITIAL_VALUE = 0;

    @FXML private Button addProductButton;
    @FXML private TextField productNameField;
    @FXML private ComboBox<String> unitField;
    @FXML private Label errorLabel;
    @FXML private Spinner<Double> lipidsSpinner;
    @FXML private Spinner<Double> proteinsSpinner;
    @FXML private Spinner<Double> carbohydratesSpinner;

    private CreateProductController controller;

    public CreateProductView(CreateProductController controller) {
        this.controller = controller;
        // An IOException while loading is only printed; the view then exists with no window and
        // with null @FXML fields.
        try {
            FXMLLoader loader =
                    new FXMLLoader(
                            getClass().getResource(Constants.FXML_FOLDER_PATH + ADD_PRODUCT_FXML));
            loader.setController(this);
            Parent root = loader.load();
            Stage stage = new Stage();
            stage.setTitle("Create Product");
            Scene addProductScene = new Scene(root, WIDTH_WINDOW, HEIGHT_WINDOW);
            stage.setScene(addProductScene);
            addProductScene.getStylesheets().add(Constants.CSS_FILE_PATH);
            stage.setResizable(false);
            stage.setAlwaysOnTop(true);
            stage.show();
            // close() fires a close request, so closing from code also reaches this handler and
            // notifies the observer.
            stage.setOnCloseRequest(event -> controller.notifyObserverWindowClosed());
            // setupUI must run after load() because it uses the injected controls; this class has
            // no @FXML initialize method.
            setupUI();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setupUI() {
        addProductButton.disableProperty().bind(Bindings.isEmpty(productNameField.textProperty()));
        List<String> list = new ArrayList<>();
        // Items are unit names in enum order; onCreateProduct turns the chosen name back into a
        // unit with Product.Unit.create.
        for (Product.Unit unit : Product.Unit.values()) {
            list.add(unit.getUnitName());
        }
        ObservableList<String> items = FXCollections.observableList(list);
        unitField.getItems().clear();
        unitField.setItems(items);

        setupSpinner(lipidsSpinner);
        setupSpinner(proteinsSpinner);
        setupSpinner(carbohydratesSpinner);
    }

    private void setupSpinner(Spinner<Double> spinner) {
        spinner.setValueFactory(createSpinnerValueFactory());
        ViewUtils.fixSpinner(spinner);
    }

    private SpinnerValueFactory<Double> createSpinnerValueFactory() {
        SpinnerValueFactory.DoubleSpinnerValueFactory doubleFactory =
                new SpinnerValueFactory.DoubleSpinnerValueFactory(
                        MIN_SPINNER_VALUE, MAX_SPINNER_VALUE, INITIAL_VALUE);
        // One arrow click moves a spinner by 0.1, e.g. from 0.0 to 0.1.
        doubleFactory.setAmountToStepBy(0.1);
        return doubleFactory;
    }

    @FXML
    public void onCreateProduct() {
        // The unit is checked first, so without a selection neither the name nor the amounts are
        // read.
        if (unitField.getSelectionModel().getSelectedItem() == null) {
            errorLabel.setText("Invalid Unit");
            return;
        }
        // The binding only tests for empty text, so a name of spaces enables the button and
        // arrives here as an empty string after trim.
        String productName = productNameField.getText().trim();
        Product.Unit productUnit = Product.Unit.create(unitField.getSelectionModel().getSelectedItem());
        double productLipids = lipidsSpinner.getValue();
        double productProteins = proteinsSpinner.getValue();
        double productCarbohydrates = carbohydratesSpinner.getValue();
        // Each spinner allows up to 100, but the sum is limited: 40 + 40 + 30 = 110 shows the
        // error, while 40 + 40 + 20 = 100 passes because the test is strictly greater.
        if (productLipids + productProteins + productCarbohydrates > 100) {
            errorLabel.setText("There can't be more than 100g of macros per 100g of product.");
        } else {
            controller.createProduct(
                    productName, productUnit, productLipids, productProteins, productCarbohydrates);
        }
    }

    public void showProductAlreadyExistsError() {
        errorLabel.setText("Product Already Exists");
    }

    public void showSuccessPopup() {
        Popup.showPopup(
                Alert.AlertType.INFORMATION, "Product added", "Product added to the database !");
    }

    public void close() {
        // errorLabel only serves to reach the window; any injected control would lead to the same
        // stage.
        Stage stage = (Stage) errorLabel.getScene().getWindow();
        stage.fireEvent(new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
    }

    public void showInvalidName() {
        errorLabel.setText("Invalid Product name");
    }
}
