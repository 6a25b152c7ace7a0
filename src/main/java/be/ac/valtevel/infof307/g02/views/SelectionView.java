/*
 * Displays a vertical list of named entries, each with a delete button, plus a text field for
 * creating new ones. The constructor loads selection.fxml into the given scene, builds the menu
 * and sets the page title. The controller adds rows through createNewEntry. A click on a row sends
 * its name to the controller's onSelection. The X button removes the row from the screen at once
 * and then asks the controller to delete the entry. Errors appear in a text under the title.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.SelectionController;

import java.io.IOException;

import javafx.beans.binding.Bindings;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Class handling the managing of the view related to a selection. This view can display all the
 * different selections the user has and
 *   can load one of them
 */
public class SelectionView extends ViewWithMenu {

    private static final String SELECTION_FXML = "selection.fxml";

    @FXML
    private Text title;
    @FXML
    private VBox allItemsVBox;
    @FXML
    private Text errorMessageText;
    @FXML
    private TextField newItemTextField;
    @FXML
    private Button createItemButton;

    private SelectionController selectionController;

    /**
     * @param controller The controller for the view
     * @param scene the scene on which we will render the view
     * @param title the title that will be shown on the view
     */
    public SelectionView(SelectionController controller, Scene scene, String title) {
        super(controller);
        this.selectionController  = controller;
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource(Constants.FXML_FOLDER_PATH + SELECTION_FXML));
            loader.setController(this);
            scene.setRoot(loader.load());
            createMenu();
            // The title parameter hides the injected field, so this.title refers to the Text node,
            // which exists only once load has returned.
            this.title.setText(title);
        } catch (IOException ignored) {
            // ignored
        }
    }

    @FXML
    private void initialize() {
        // The create button stays disabled while the name field is empty.
        createItemButton.disableProperty().bind(Bindings.isEmpty(newItemTextField.textProperty()));
    }
    private String getNewItemName() {
        return newItemTextField.getText();
    }

    /**
     * Changes the error text shown under the title
     * @param message the message to set the error text to
     */
    public void setErrorText(String message) {
        errorMessageText.setText(message);
    }

    /**
     * Add the given item to the list of all the entries
     * @param listName the given item to add
     */
    public void createNewEntry(String listName) {
        // New rows are added at the bottom of the list, in the order of the calls.
        HBox newItem = createListItem(listName);
        allItemsVBox.getChildren().add(newItem);
    }

    /**
     * Each row is an HBox holding the name, which stretches, followed by the delete button; the
     * row's click handler is attached while the name is created.
     */
    private HBox createListItem(String listName) {
        HBox hbox = createHBox();

        TextFlow textFlow = createItemName(listName, hbox);
        Button deleteButton = createDeleteButton(listName, hbox);

        hbox.getChildren().add(textFlow);
        hbox.getChildren().add(deleteButton);

        return hbox;
    }

    private Button createDeleteButton(String listName, HBox hBox) {
        Button deleteButton = new Button();
        deleteButton.setText("X");
        deleteButton.setMinHeight(25);
        deleteButton.setMinWidth(25);
        deleteButton.getStyleClass().add("dangerButton");

        // The row is removed from the screen first, any previous error text is cleared, and only
        // then is the controller asked to delete the entry by its name.
        deleteButton.setOnAction(event -> {
            allItemsVBox.getChildren().remove(hBox);
            setErrorText("");
            selectionController.deleteItem(listName);
        });
        return deleteButton;
    }

    private TextFlow createItemName(String listName, HBox hBox) {
        TextFlow textFlow = new TextFlow();

        Text itemName = new Text();
        itemName.setText(listName);
        itemName.setFont(new Font("Roboto Mono Light for Powerline", 26));
        textFlow.getChildren().add(itemName);

        // The click handler sits on the whole row, not just on the text, so a click anywhere in
        // the row selects this name.
        hBox.setOnMouseClicked(event -> selectionController.onSelection(listName));

        // With an unlimited max width and Hgrow ALWAYS, the text takes up all spare width in the
        // row, which pushes the delete button to the right edge.
        textFlow.setMaxWidth(Double.MAX_VALUE);
        textFlow.setPrefWidth(Region.USE_COMPUTED_SIZE);
        textFlow.setMinWidth(Region.USE_COMPUTED_SIZE);
        HBox.setHgrow(textFlow, Priority.ALWAYS);
        textFlow.setPadding(new Insets(5, 0, 0, 0));
        return textFlow;
    }

    private HBox createHBox() {
        HBox hbox = new HBox();
        // A hand cursor and a bottom border only, which draws a light line between rows.
        hbox.setStyle("-fx-cursor: hand; -fx-border-color: transparent transparent #dddddd transparent;"
                + "-fx-border-width: 1px;");
        hbox.setPadding(new Insets(5, 10, 5, 10));
        return hbox;
    }

    /**
     * Sends the text currently typed in the field to the controller; the field is not cleared
     * here.
     */
    public void onCreateNewItem() {
        this.selectionController.createNewItem(this.getNewItemName());
    }
}
