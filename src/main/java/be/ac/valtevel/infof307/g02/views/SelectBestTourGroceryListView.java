/*
 * Opens a small fixed-size window of its own where the user picks one saved grocery list to
 * compute a best tour for. The constructor loads selectGroceryList.fxml into a new Stage, applies
 * the app stylesheet, and shows it. It then fills the combo box with the list names from the
 * controller and ties the find button to the selection. Picking a list and pressing the button
 * sends its name to the controller. Closing the window from outside also notifies the controller.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.SelectBestTourGroceryListController;

import java.io.IOException;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.stage.Stage;

/**
 * This window simply displays the groceryList that are saved in the database,
 * so that one of them can be selected.
 *
 */
public class SelectBestTourGroceryListView extends ViewHandlingDBExceptions {
    private static final String SELECT_GROCERY_LIST_FXML = "selectGroceryList.fxml";
    /**
     * The window size in pixels, fixed because the stage is made non-resizable.
     */
    private static final int WIDTH_WINDOW = 350;
    private static final int HEIGHT_WINDOW = 310;

    @FXML
    private ComboBox<String> groceryListField;
    @FXML
    private Button findItineraryButton;

    private SelectBestTourGroceryListController controller;
    private Stage stage;

    /**
     * Instantiate the FXML file of the view and show the View
     *
     * @param controller, the controller for the view
     * @throws IOException If the FXML file associated to the View isn't found
     */
    public SelectBestTourGroceryListView(SelectBestTourGroceryListController controller) throws IOException {
        this.controller = controller;

        FXMLLoader loader = new FXMLLoader(getClass().getResource(Constants.FXML_FOLDER_PATH + SELECT_GROCERY_LIST_FXML));
        loader.setController(this);
        Parent root = loader.load();
        // The view builds its own Scene and Stage instead of reusing the main scene, so it appears
        // as a separate window.
        Scene scene = new Scene(root, WIDTH_WINDOW, HEIGHT_WINDOW);
        stage = new Stage();
        stage.setTitle("Select Grocery List");
        stage.setScene(scene);
        scene.getStylesheets().add(Constants.CSS_FILE_PATH);
        stage.setResizable(false);
        stage.show();
        // This handler runs only for close requests from outside the program, such as the window's
        // close button; close() below does not trigger it.
        stage.setOnCloseRequest(event -> this.controller.onCloseSelectGroceryListView());
        // The combo box is filled after the stage is already shown, with the names taken from the
        // controller at that moment.
        setupUI();
    }


    /**
     * set up the UI, so that when there is no list selected,
     * the find Itinerary button is disabled and that the ComboBox's display items
     * are been populated
     */
    private void setupUI() {
        // While nothing is selected the combo box value is null and the button is disabled, so
        // onFindItinerary always receives a chosen name.
        findItineraryButton.disableProperty().bind(groceryListField.valueProperty().isNull());

        List<String> list = controller.getAllGroceryList();
        // The controller's list is wrapped as an ObservableList instead of being copied, then set
        // as the combo box items in place of the old ones.
        ObservableList<String> items = FXCollections.observableList(list);
        groceryListField.getItems().clear();
        groceryListField.setItems(items);
    }


    /**
     * Method called when the FindItinerary Button is pressed
     * If there's no list selected, the button is disabled,
     * fetch the selectedItem in the ComboBox.
     */
    @FXML
    public void onFindItinerary() {
        String selectedListName = groceryListField.getValue();
        controller.onListSelected(selectedListName);
    }

    /**
     * Close the Modal dialog.
     **/
    public void close() {
        // Closes the window directly; because this is not an outside close request,
        // onCloseSelectGroceryListView is not called.
        stage.close();
    }


    /**
     * Show an error if a list is empty when trying to do an operation on it.
     * (e.g Best tour)
     */
    public void showEmptyGroceryListError() {
        Popup.showEmptyGroceryListError();
    }

}
