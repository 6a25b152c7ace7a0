/*
 * Shows the best-tour results in a table with one row per FindShopsResult and columns for shop
 * name, distance, price and score. The constructor loads showResult.fxml into the given scene and
 * builds the menu. During loading, initialize binds each column to a FindShopsResult property by
 * name and gives the table an empty observable list. The controller then adds rows one by one
 * through addResult, and the back button returns to the grocery list.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.ShowResultController;
import be.ac.valtevel.infof307.g02.models.FindShopsResult;

import java.io.IOException;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;

/**
 * Display the result of the best tour feature (best tour, itinerary of different shops)
 *
 */
public class ShowResultView extends ViewWithMenu {
    private static final String SHOW_RESULT_FXML = "showResult.fxml";

    /**
     * The table's backing list, created in initialize, so addResult works only after the FXML has
     * loaded.
     */
    private ObservableList<FindShopsResult> data;
    @FXML
    private TableView<FindShopsResult> table;
    @FXML
    private TableColumn shopCol;
    @FXML
    private TableColumn distCol;
    @FXML
    private TableColumn priceCol;
    @FXML
    private TableColumn scoreCol;


    private ShowResultController showResultController;

    /**
     * <p> ShowResultView constructor </p>
     * @param controller The controller for the view
     * @param scene the scene on which we will render the view
     */
    public ShowResultView(ShowResultController controller, Scene scene) {
        super(controller);
        this.showResultController = controller;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource(Constants.FXML_FOLDER_PATH + SHOW_RESULT_FXML));
            loader.setController(this);
            scene.setRoot(loader.load());
            createMenu();
        } catch (IOException ignored) {
            // ignored
        }
    }

    @FXML
    private void initialize() {
        data = FXCollections.observableArrayList();
        // PropertyValueFactory finds its value through a matching property or getter by name, such
        // as getShopName for "shopName", so renaming those members of FindShopsResult leaves the
        // column empty.
        shopCol.setCellValueFactory(new PropertyValueFactory<>("shopName"));
        distCol.setCellValueFactory(new PropertyValueFactory<FindShopsResult, Double>("distance"));
        priceCol.setCellValueFactory(new PropertyValueFactory<FindShopsResult, Double>("price"));
        scoreCol.setCellValueFactory(new PropertyValueFactory<FindShopsResult, Double>("score"));
        table.setItems(data);
    }

    public void addResult(FindShopsResult res) {
        // Because data is the table's own observable list, a new row appears as soon as it is
        // added.
        this.data.add(res);
    }

    @FXML
    public void onGoBack() {
        this.showResultController.goBackToGroceryList();
    }
}
