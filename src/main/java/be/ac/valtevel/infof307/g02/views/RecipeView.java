/*
 * Drives the recipe page. It loads recipe.fxml into the given scene, fills the people spinner, the
 * instructions and the title from the controller, and shows the recipe's product amounts in a
 * ListComponent. Editing the instructions or the number of people tells the controller that the
 * recipe has changed. Changing the number of people also rescales every amount by the new/old
 * ratio. The controller reads the edited values back through the getters and uses the popup
 * helpers to report results.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.NutritionalValuesController;
import be.ac.valtevel.infof307.g02.controllers.RecipeController;
import be.ac.valtevel.infof307.g02.exceptions.model.RecipeCreationException;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.models.Recipe;
import be.ac.valtevel.infof307.g02.utils.ProductAmountConverter;

import java.io.IOException;
import java.util.List;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

/**
 * Its the class to handle the recipe interactive page
 */

public class RecipeView extends ViewWithMenu {

    private static final String RECIPE_FXML = "recipe.fxml";

    @FXML
    private Spinner<Integer> numPeopleSpinner;
    @FXML
    private Text title;
    @FXML
    private TextArea instructionTextArea;
    @FXML
    private VBox listViewContainer;
    /**
     * Owns the editable list of product amounts; it is created in the constructor only after the
     * spinner is set up.
     */
    private ListComponent<ProductAmount> listComponent;
    private RecipeController recipeController;

    /**
     * Constructor for the class
     * Initializes the attributes and render the elements
     *
     * @param controller represents the recipeController
     * @param scene used to render the page
     * @param recipe recipe model related to the page
     * @param allProductsList list with the products displayed on the page
     */
    public RecipeView(
            RecipeController controller, Scene scene,
            Recipe recipe, List<Product> allProductsList) {
        // The base class gets the controller too, and createMenu later builds the shared menu from
        // it.
        super(controller);

        this.recipeController = controller;
        try {
            FXMLLoader loader = new FXMLLoader(
                    getClass().getResource(
                            Constants.FXML_FOLDER_PATH + RECIPE_FXML));
            // The view itself is the FXML controller, so the @FXML fields are injected during load
            // and can be used from the next lines on.
            loader.setController(this);
            scene.setRoot(loader.load());

            // The spinner and the text area get their starting values before their change
            // listeners are attached, so filling them does not mark the recipe as modified.
            setUpSpinner(recipeController.getNumberPeople());
            setUpInstructionsTextArea(recipeController.getInstructions());
            this.title.setText(recipeController.getRecipeName());

            listComponent = new
                    ListComponent<>(
                    listViewContainer,
                    allProductsList,
                    recipe.getProductAmountList(),
                    new ProductAmountConverter(),
                    new NutritionalValuesController());

            createMenu();
        } catch (IOException ignored) {
            // ignored
        }
    }

    /**
     * Loads the initial text first and then listens for edits, so every later keystroke calls
     * acknowledgeChange on the controller.
     */
    private void setUpInstructionsTextArea(String instructions) {
        instructionTextArea.setText(instructions);
        instructionTextArea.textProperty().addListener((obs, oldValue, newValue) ->
                this.recipeController.acknowledgeChange());
    }

    /**
     * Sets up the spinner for the number of people value
     *
     * @param numPeople the number of people value in our recipe
     */
    private void setUpSpinner(int numPeople) {
        // The range runs from 1 to 1000 people and starts at the recipe's current count; a minimum
        // of 1 keeps the old value used in the ratio below from being zero.
        SpinnerValueFactory<Integer> intFactory = new SpinnerValueFactory.IntegerSpinnerValueFactory(
                1, 1000, numPeople);
        numPeopleSpinner.setValueFactory(intFactory);
        // When the spinner loses focus, increment(0) pushes the text typed in its editor into its
        // value, so the value listener sees manual edits too.
        numPeopleSpinner.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue) {
                numPeopleSpinner.increment(0); // won't change value, but will commit editor
            }
        });
        numPeopleSpinner.valueProperty().addListener(
                (obs, oldNumPeople, newNumPeople) ->  {
                    this.recipeController.acknowledgeChange();
                    // Rescales every amount by new/old; for example going from 2 to 3 people gives
                    // 3.0/2.0 = 1.5. The casts prevent integer division, which would give 1 here.
                    this.listComponent.updateAmount(
                            (double) newNumPeople / (double) oldNumPeople);
                });
        numPeopleSpinner.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue) {
                numPeopleSpinner.increment(0); // won't change value, but will commit editor
            }
        });
    }

    @FXML
    public void onSaveChanges()  {
        try {
            // A RecipeCreationException from saving is turned into the error-saving popup instead
            // of being passed on.
            recipeController.saveRecipe();
        } catch (RecipeCreationException e) {
            showErrorSavingRecipe();
        }
    }

    @FXML
    public void onGenerateGroceryList() {
        recipeController.generateGroceryList();
    }

    /**
     * Positions are indexes into the list component's rows and are passed through unchanged.
     */
    public double getNumberAtPosition(int position) {
        return this.listComponent.getNumberAtPosition(position);
    }

    public void setAmountOfItemAtPosition(int position, double newAmount) {
        this.listComponent.setNumberAtPosition(position, newAmount);
    }

    public void showSuccessPopup() {
        Popup.showPopupRecipeSaved();
    }

    public boolean showSaveMessageBox() {
        return Popup.showPopupConfirmSaveRecipe();
    }

    public void showErrorSavingRecipe() {
        Popup.showPopupErrorSavingRecipe();
    }

    public int getNumPeopleValue() {
        return numPeopleSpinner.getValue();
    }

    public String getInstructionsText() {
        // Leading and trailing whitespace is stripped before the instructions are handed back.
        return instructionTextArea.getText().trim();
    }

    public boolean askUserOverWriteConfirmation() {
        return Popup.showPopupOverwriteConfirmation();
    }

    /**
     * Sets or clears the list component's modified flag; the controller can clear it after a save.
     */
    public void setIsListModified(boolean isListModified) {
        this.listComponent.setHasBeenModified(isListModified);
    }

    public boolean isListModified() {
        return this.listComponent.hasBeenModified();
    }

    public List<ProductAmount> getProductAmountsList() {
        return this.listComponent.getItemList();
    }
}
