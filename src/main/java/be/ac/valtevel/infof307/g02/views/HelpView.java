/*
 * Opens a separate, resizable window that shows help pages. The constructor loads the help index
 * layout with this object as its FXML controller, which binds helpPane and the show handlers. It
 * then fills helpPane with the page chosen by the HelpPage value and shows the stage. Each button
 * handler replaces helpPane's content with another page through loadHelp. Closing the window from
 * its frame reports to the controller's onClose, while close() shuts the stage directly.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.HelpController;

import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

public class HelpView {

    /**
     * Page file names; each is joined to Constants.FXML_FOLDER_PATH before loading and shown
     * inside the frame built from HELP_INDEX_FXML.
     */
    private static final String HELP_GROCERY_LIST_FXML = "helpGroceryList.fxml";
    private static final String HELP_ITEM_SELECTION_FXML = "helpSelection.fxml";
    private static final String HELP_MAP_FXML = "helpMap.fxml";
    private static final String HELP_RECIPE_FXML = "helpRecipe.fxml";
    private static final String HELP_BEST_TOUR_FXML = "helpBestTour.fxml";
    private static final String HELP_IMPORT_FXML = "helpImport.fxml";
    private static final String HELP_FILTER_FXML = "helpFilter.fxml";

    private static final String HELP_INDEX_FXML = "help.fxml";

    private static final String TITLE_WINDOW = "Help";
    private static final int WIDTH_WINDOW = 1200;
    private static final int HEIGHT_WINDOW = 800;

    /**
     * Injected from the index layout; it holds the help page currently shown.
     */
    @FXML
    private StackPane helpPane;

    private HelpController controller;
    private Stage stage;

    /**
     * Constructor of the Help View
     *
     * @param controller to control the view
     * @param helpPage   is the page of the helpfile we want to open in the view
     */
    public HelpView(HelpController controller, HelpPage helpPage) {
        this.controller = controller;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource(Constants.FXML_FOLDER_PATH + HELP_INDEX_FXML));
            // Must run before load() so the loader injects helpPane and wires the button handlers
            // to this instance rather than to a new object.
            loader.setController(this);
            Parent root = loader.load();
            stage = new Stage();
            stage.setTitle(TITLE_WINDOW);
            Scene view = new Scene(root, WIDTH_WINDOW, HEIGHT_WINDOW);
            view.getStylesheets().add(Constants.CSS_FILE_PATH);
            stage.setScene(view);
            stage.setResizable(true);
            // Runs before show() so the window opens already showing the requested page instead of
            // an empty pane.
            initializeHelpView(helpPage);
            stage.show();
            // JavaFX fires close requests only for closes from the window frame, so closing
            // through close() does not reach controller.onClose.
            stage.setOnCloseRequest(event -> controller.onClose());
        } catch (IOException ignored) {
            //this can't happen, or the program is broken
        }
    }

    /**
     * Initialize the help view
     *
     * @param helpPage is the given page
     */
    private void initializeHelpView(HelpPage helpPage) {
        String fileToLoad = null;

        // Maps the requested page to its file: MAP, ITEM_SELECTION, GROCERY_LIST, RECIPE, IMPORT
        // and FILTER each select their own layout.
        switch (helpPage) {
            case MAP:
                fileToLoad = HELP_MAP_FXML;
                break;
            case ITEM_SELECTION:
                fileToLoad = HELP_ITEM_SELECTION_FXML;
                break;
            case GROCERY_LIST:
                fileToLoad = HELP_GROCERY_LIST_FXML;
                break;
            case RECIPE:
                fileToLoad = HELP_RECIPE_FXML;
                break;
            case IMPORT:
                fileToLoad = HELP_IMPORT_FXML;
                break;
            case FILTER:
                fileToLoad = HELP_FILTER_FXML;
                break;
        }

        loadHelp(Constants.FXML_FOLDER_PATH + fileToLoad);
    }

    /**
     * Loads the given file into the help pane
     *
     * @param fileToLoad is the file to load
     */
    private void loadHelp(String fileToLoad) {
        Parent rightPaneContent = null;
        try {
            // The static load does not set this object as the page's controller, so the loaded
            // page only supplies content; switching pages still goes through the index buttons.
            rightPaneContent = FXMLLoader.load(getClass().getResource(fileToLoad));
        } catch (IOException ignored) {
            //this can't happen, or the program is broken
        }
        // setAll removes whatever page was shown before, so pages replace each other instead of
        // stacking.
        helpPane.getChildren().setAll(rightPaneContent);
    }

    /**
     * Method that shows the map help when the right button is clicked
     */
    @FXML
    public void showMapHelp(ActionEvent event) {
        loadHelp(Constants.FXML_FOLDER_PATH + HELP_MAP_FXML);
    }

    /**
     * Method that shows all grocery list help when the right button is clicked
     */
    @FXML
    public void showAllGroceryHelp(ActionEvent event) {
        // Despite the handler's name, this loads the item selection page; the grocery list page is
        // loaded by showGroceryHelp.
        loadHelp(Constants.FXML_FOLDER_PATH + HELP_ITEM_SELECTION_FXML);
    }

    /**
     * Method that shows grocery list help when the right button is clicked
     */
    @FXML
    public void showGroceryHelp(ActionEvent event) {
        loadHelp(Constants.FXML_FOLDER_PATH + HELP_GROCERY_LIST_FXML);
    }

    /**
     * Method that shows recipes help when the right button is clicked
     */
    @FXML
    public void showRecipeHelp(ActionEvent event) {
        loadHelp(Constants.FXML_FOLDER_PATH + HELP_RECIPE_FXML);
    }

    /**
     * Method that shows the help for best tour pages when the right button is clicked
     */
    @FXML
    public void showBestTourHelp(ActionEvent event) {
        loadHelp(Constants.FXML_FOLDER_PATH + HELP_BEST_TOUR_FXML);
    }

    /**
     * Method that shows the help for importing when the right button is clicked
     */
    @FXML
    public void showImportHelp(ActionEvent event) {
        loadHelp(Constants.FXML_FOLDER_PATH + HELP_IMPORT_FXML);
    }

    /**
     * Method that shows the help when using the filters when the right button is clicked
     */
    @FXML
    public void showFilterHelp(ActionEvent event) {
        loadHelp(Constants.FXML_FOLDER_PATH + HELP_FILTER_FXML);
    }

    /**
     * Close the given stage
     */
    public void close() {
        // Closes the window without passing through the close-request handler set in the
        // constructor.
        stage.close();
    }
}
