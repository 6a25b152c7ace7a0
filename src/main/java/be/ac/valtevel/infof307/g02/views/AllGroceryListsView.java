/*
 * Replaces the root of an existing scene with the grocery-lists layout and shows one clickable row
 * per list. createNewItem gets each row from the controller and appends it to the VBox;
 * createListItem builds such a row, with the list name filling the width and an X button on the
 * right. Clicking a row asks the controller to show that list. The X button removes the row, then
 * tells the controller to decrement its count, drop the name and delete the list. The help menu
 * item starts disabled when the controller reports help is already open, and enableHelpButton and
 * disableHelpButton toggle it later.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.controllers.AllGroceryListsController;

import java.io.IOException;

import javafx.beans.binding.Bindings;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * View for the window containing the user's grocery lists.
 *
 */
public class AllGroceryListsView extends ViewHandlingDBExceptions {
    @FXML private VBox allGroceryListsVBox;

    @FXML private Text errorMessageText;

    @FXML private TextField newGroceryListTextField;

    @FXML private Button createListButton;

    @FXML private Button goBackButton;

    @FXML private MenuItem helpButton;
    @FXML private MenuItem logout;

    private AllGroceryListsController controller;

    public AllGroceryListsView(AllGroceryListsController controller, Scene scene)
            throws IOException {
        this.controller = controller;
        FXMLLoader loader =
                new FXMLLoader(
                        getClass()
                                .getResource(
                                        "/be/ac/valtevel/infof307/g02/resources/fxml/allGroceryLists.fxml"));
        loader.setController(this);
        // Only the root is swapped, so the scene keeps its window, size and stylesheets.
        scene.setRoot(loader.load());
        // Runs after load() because helpButton is only injected by then.
        if (this.controller.isHelpOpen()) {
            disableHelpButton();
        }
    }

    @FXML
    private void initialize() {
        createListButton.disableProperty().bind(Bindings.isEmpty(newGroceryListTextField.textProperty()));
    }

    /**
     * Get user input for grocery list name.
     *
     * @return grocery list name
     */
    @FXML
    public String getListName() {
        System.out.println(newGroceryListTextField.getText());
        return newGroceryListTextField.getText();
    }

    public void setErrorText(String message) {
        this.errorMessageText.setText(message);
    }

    /**
     * Create new grocery list item given a list name.
     *
     * @param listName is the List's name
     * @param currentListSize is the current amount of existing lists
     */
    public void createNewItem(String listName, int currentListSize) {
        // Rows are appended at the bottom, so they keep the order in which they were created.
        HBox newItem = controller.createListItem(listName, currentListSize);
        allGroceryListsVBox.getChildren().add(newItem);
    }

    /**
     * Create new grocery list item given a list name.
     *
     * @param listName is the List's name
     * @param index is the hbox index
     */
    public HBox createListItem(String listName, int index) {
        /* Create new list item made of the list name and a delete button */
        HBox hbox = new HBox();
        // The id carries the index at creation, e.g. index 3 gives "hbox-3"; ids are not
        // renumbered when another row is deleted.
        hbox.setId("hbox-" + String.valueOf(index));
        hbox.setStyle(
                "-fx-cursor: hand; -fx-border-color: transparent transparent #dddddd transparent;"
                        + "-fx-border-width: 1px;");
        hbox.setPadding(new Insets(5, 10, 5, 10));
        TextFlow textFlow = new TextFlow();
        Text groceryListName = new Text();
        groceryListName.setText(listName);
        groceryListName.setFont(new Font(20));
        textFlow.getChildren().add(groceryListName);

        hbox.setOnMouseClicked(
                event -> {
                    // Both handlers capture listName, so a click or a delete always refers to the
                    // name this row was built with.
                    System.out.println("Clicked on list: " + listName);
                    controller.showGroceryList(listName);
                });

        Button deleteButton = new Button();
        deleteButton.setText("X");
        deleteButton.setMinHeight(25);
        deleteButton.setMinWidth(25);
        deleteButton.getStyleClass().add("dangerButton");

        deleteButton.setOnAction(
                (event) -> {
                    // The row leaves the UI first, then the controller bookkeeping runs; the error
                    // text is cleared so an earlier message does not stay after a deletion.
                    allGroceryListsVBox.getChildren().remove(hbox);
                    controller.decrementListSize();
                    controller.removeListName(listName);
                    setErrorText("");
                    controller.deleteGroceryList(listName);
                });

        // A maximum width of Double.MAX_VALUE with computed (-1) preferred and minimum widths,
        // together with Hgrow ALWAYS, lets the text take all the space left by the delete button
        // and pushes the button to the right edge.
        textFlow.setMaxWidth(Double.MAX_VALUE);
        textFlow.setPrefWidth(Region.USE_COMPUTED_SIZE);
        textFlow.setMinWidth(Region.USE_COMPUTED_SIZE);

        // HGrow so that it fills available space
        HBox.setHgrow(textFlow, Priority.ALWAYS);

        textFlow.setPadding(new Insets(5, 0, 0, 0)); // top padding to compensate for text offset

        hbox.getChildren().add(textFlow);
        hbox.getChildren().add(deleteButton);
        return hbox;
    }

    public void goToMainScreen() {
        controller.goToMainScreen();
    }

    public void createNewGroceryList() {
        controller.createNewGroceryList();
    }

    @FXML
    public void logout(ActionEvent event) {
        controller.logout();
    }

    @FXML
    public void showHelp(ActionEvent event) {
        controller.showHelp();
    }

    public void disableHelpButton() {
        helpButton.setDisable(true);
    }

    public void enableHelpButton() {
        helpButton.setDisable(false);
    }

}
