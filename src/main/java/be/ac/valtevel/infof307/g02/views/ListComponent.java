/*
 * Builds an editable list of rows inside a caller-given VBox, where each row pairs a product combo
 * box with an amount spinner. A ProductDoublePairConverter turns caller items into rows on
 * construction and turns rows back into items in getItemList. A buttons bar below the list
 * switches between a single large add button (no rows) and smaller add, clear and optional
 * total-nutrition buttons (at least one row). The comboBoxes and spinners lists always grow and
 * shrink together, so index i refers to the same row in both. Every user edit sets
 * hasBeenModified.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.controllers.NutritionalValuesController;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.utils.ProductDoublePairConverter;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Spinner;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.util.Pair;

import org.controlsfx.control.PrefixSelectionComboBox;

/**
 * Represents a list of items with their associated number. The list contains
 * Boxes with a ComboBox and Spinner in them. The purpose of this is to allow client to have a list of items they can
 * modify by adding, deleting items, select from a list of existing items using the ComboBox and change the
 * associated number using the Spinner. Once it is done, the client can get the
 * list of items with the associated number.
 */
 public final class ListComponent<T> {

    private static final int BIG_BUTTON_WIDTH = 160;
    private static final int BIG_BUTTON_HEIGHT = 70;
    private static final int LITTLE_BUTTON_WIDTH = 250;
    private static final int LITTLE_BUTTON_HEIGHT = 35;
    /**
     * Spinner range and step: amounts run from 0.1 up to Double.MAX_VALUE in steps of 0.1.
     */
    private static final double MAX_SPINNER_VALUE = Double.MAX_VALUE;
    private static final double MIN_SPINNER_VALUE = 0.1;
    private static final double AMOUNT_TO_STEP_BY_IN_SPINNER = 0.1;

    /**
     * Converts between the caller's item type and (product, amount) pairs, in both directions.
     */
    private final ProductDoublePairConverter<T> converter;
    private final NutritionalValuesController nutritionalValuesController;
    private final boolean canShowNutritionalValues;
    @FXML
    private Button addButton;
    @FXML
    private Button clearButton;
    @FXML
    private VBox globalContainer;
    @FXML
    private VBox listContainer;
    @FXML
    private HBox buttonsContainer;
    /**
     * Kept index-aligned with spinners: row i's combo box and spinner share the same index, and
     * getProductDoublePairs depends on that.
     */
    @FXML
    private List<PrefixSelectionComboBox<Product>> comboBoxes;
    @FXML
    private Button nutritionalListButton;
    @FXML
    private List<Spinner<Double>> spinners;
    /**
     * Used only by availability buttons, which are created only when canCheckProductAvailability
     * is true; otherwise it may be null.
     */
    private AvailabilityChecker availabilityChecker;
    /**
     * Stays false while the initial rows are built, because the listeners are attached after the
     * initial values are set. It becomes true on add, delete, clear, any combo box action, or any
     * spinner value change, including changes made by updateAmount or setNumberAtPosition.
     */
    private boolean hasBeenModified = false;
    /**
     * The master list of choices; each new combo box copies its options from it.
     */
    private ObservableList<Product> obsAllProductList;
    private boolean canCheckProductAvailability;

    /**
     * Initializes the grocery list item list with the products given.
     * @param globalContainer the VBox where the list item list will be displayed
     * @param allProductsList the full products list
     * @param itemList items to be displayed on the list
     * @param converter converter
     */
    public ListComponent(VBox globalContainer,
                         List<Product> allProductsList,
                         List<T> itemList,
                         ProductDoublePairConverter<T> converter,
                         NutritionalValuesController nutritionalValuesController) {
        // Delegates with availability checks off and no checker, and with the nutritional buttons
        // on.
        this(globalContainer, allProductsList, itemList, converter, false,
                null, true, nutritionalValuesController);
    }
    /**
     * Creates the list view with the given list of products
     * @param globalContainer the container of the whole list
     * @param allProductsList all possible products
     * @param itemList items to be displayed on the list
     * @param converter the product double pair converter used to create the item list
     * @param canCheckProductAvailability weather the list has a product available check button
     * @param availabilityChecker object responsible for checking the availability of a product
     * @param canShowNutritionalValues true if the list can display nutritional values
     * @param nutritionalValuesController null if the list can't display nutritional values
     */
    public ListComponent(VBox globalContainer,
                         List<Product> allProductsList,
                         List<T> itemList,
                         ProductDoublePairConverter<T> converter,
                         boolean canCheckProductAvailability,
                         AvailabilityChecker availabilityChecker,
                         boolean canShowNutritionalValues,
                         NutritionalValuesController nutritionalValuesController) {
        // Created before any row exists, because creating a row appends to both lists.
        comboBoxes = new ArrayList<>();
        spinners = new ArrayList<>();

        this.availabilityChecker = availabilityChecker;
        this.nutritionalValuesController = nutritionalValuesController;
        this.canShowNutritionalValues = canShowNutritionalValues;

        this.converter = converter;

        // The list and bar containers must exist before the loop below adds rows to listContainer.
        initializeContainers(globalContainer);

        // The products are copied into a new list, so addNewProduct changes this list and not the
        // caller's.
        obsAllProductList = FXCollections.observableArrayList();
        obsAllProductList.addAll(allProductsList);
        this.canCheckProductAvailability = canCheckProductAvailability;

        /* Displays the products in the given list */
        for (T item: itemList) {
            // Each item becomes a (product, amount) pair that seeds one row's combo box and
            // spinner.
            Pair<Product, Double> pair = converter.toProductDoublePair(item);
            HBox newItem = createListItem(pair);
            listContainer.getChildren().add(newItem);
        }

        // Runs after the loop so that comboBoxes already shows whether any initial rows exist when
        // the bar layout is chosen.
        setUpButtons();
    }

    /**
     * @param globalContainer the VBox containing the list
     * @param productList the products available for selection in the list
     * @param converter the converter used to create the item list from the product list
     */
    public ListComponent(VBox globalContainer,
                         List<Product> productList,
                         ProductDoublePairConverter<T> converter) {
        // Delegates with an empty item list, no availability checks and no nutritional buttons.
        this(globalContainer, productList, new ArrayList<T>(), converter,
                false, null, false, null);
    }

    /* Getters */
    public boolean hasBeenModified() { return hasBeenModified; }
    /* Setters */
    public void setHasBeenModified(boolean hasBeenModified) { this.hasBeenModified = hasBeenModified; }

    /**
     * Initialize the containers of the grocery list item list
     * @param globalContainer the VBox where the list item lsit will be displayed
     */
    private void initializeContainers(VBox globalContainer) {
        // Replaces the field with the caller's container; the list is placed above the buttons bar
        // inside it.
        this.globalContainer = globalContainer;

        /* We create the list and buttons containers and add them to the global container */
        listContainer = new VBox();
        buttonsContainer = new HBox();
        buttonsContainer.setAlignment(Pos.BOTTOM_CENTER);

        this.globalContainer.getChildren().add(listContainer);
        this.globalContainer.getChildren().add(buttonsContainer);
    }

    /**
     * Sets up all the buttons the add item list needs.
     */
    private void setUpButtons(){
        setUpAddItemButton();
        // With no rows, the bar holds only a large add button; otherwise the add button shrinks
        // and a clear button, plus the total-nutrition button if enabled, is added next to it.
        if(comboBoxes.isEmpty()){
            maximizeAddButton();
        } else {
            setUpClearAllButton();
            if(canShowNutritionalValues) setUpNutritionalListButton();
        }

    }

    /**
     * Sets up the addButton
     */
    private void setUpAddItemButton(){
        addButton = new Button("Add item");
        addButton.setId("addButton");
        buttonsContainer.getChildren().add(addButton);
        // The handler is bound here by method reference, not through an FXML file.
        addButton.setOnAction(this::onAddItem);
    }

    /**
     * Sets up the clearButton
     */
    private void setUpClearAllButton(){
        // Shrinks the add button to the same size as the clear button placed next to it.
        addButton.setPrefSize(LITTLE_BUTTON_WIDTH, LITTLE_BUTTON_HEIGHT);
        clearButton = new Button("Clear all");
        clearButton.setId("clearButton");
        clearButton.setPrefSize(LITTLE_BUTTON_WIDTH, LITTLE_BUTTON_HEIGHT);
        clearButton.setOnAction(this::onClearAll);
        buttonsContainer.getChildren().add(clearButton);
        HBox.setMargin(clearButton, new Insets(0, 0, 0, 10));
    }

    /**
     * Add the "nutritional list button" to the list, in order to compute and
     * show the resulting nutritional list of this list.
     */
    private void setUpNutritionalListButton(){
        addButton.setPrefSize(LITTLE_BUTTON_WIDTH, LITTLE_BUTTON_HEIGHT);
        nutritionalListButton = new Button("Total nutritional Value");
        nutritionalListButton.setId("nutritionalListButton");
        nutritionalListButton.setPrefSize(LITTLE_BUTTON_WIDTH, LITTLE_BUTTON_HEIGHT);
        nutritionalListButton.setOnAction(
                event -> nutritionalValuesController.computeAndShowNutritionalListView((List) getItemList()));
        buttonsContainer.getChildren().add(nutritionalListButton);
        HBox.setMargin(nutritionalListButton, new Insets(0, 0, 0, 10));
    }

    /**
     * on action listener method for the add button, adds a new listItem to the list.
     */
    @FXML
    private void onAddItem(ActionEvent event) {
        hasBeenModified = true;

        /* if the container is empty, we need to add the clear button to the buttons bar */
        if(comboBoxes.isEmpty()) {
            setUpClearAllButton();
            if(canShowNutritionalValues) setUpNutritionalListButton();
        }

        // A new row starts on the first product of the master list with an amount of 1.0.
        HBox newItem = createListItem(new Pair<>(obsAllProductList.get(0), 1.0));
        listContainer.getChildren().add(newItem);
    }

    /**
     * Changes the size of the add button to the big size
     */
    private void maximizeAddButton() {
        addButton.setPrefSize(BIG_BUTTON_WIDTH, BIG_BUTTON_HEIGHT);
    }

    /**
     * Creates a new list item box.
     * It contains the graphical aspect of the grocery list item.
     * It consists in :
     * <ul>
     *   <li>a combo box to select the product associated</li>
     *   <li>a spinner to control the amount of that product</li>
     *   <li>a remove button to delete that product from the list</li>
     *   <li>possibly a nutritional button to show the nutritional values</li>
     *   <li>possibly a check for product availability</li>
     * </ul>
     * @param productWithDouble the product and the double it holds
     * @return the Box containing the combo box and spinner with their buttons
     */
    private HBox createListItem(Pair<Product, Double> productWithDouble) {

        /* We create the box, with the correct aspect for it */
        HBox listItem = new HBox();
        listItem.setAlignment(Pos.CENTER);
        listItem.setPrefHeight(100);
        listItem.setPrefWidth(200);

        // Elements
        PrefixSelectionComboBox<Product> productComboBox = addProductComboBox(listItem, productWithDouble.getKey());
        Spinner<Double> spinner = addSpinner(listItem, productWithDouble.getValue());
        if (canShowNutritionalValues) addNutritionalButton(listItem, productComboBox, spinner);
        if (canCheckProductAvailability) addAvailabilityButton(listItem, productComboBox, spinner);
        addDeleteListItemButton(listItem, productComboBox, spinner);

        return listItem;
    }

    /**
     * Adds a delete list item button to the listItem.
     * It erases the combo box from it and from the list of combo boxes.
     * It also removes the listItem from the list of listItems.
     * Add the delete list item button to the listItem.
     * @param listItem the listItem for which the delete list item button corresponds to
     * @param productComboBox the associated products combo box
     * @param spinner the associated amount spinner
     */
    private void addDeleteListItemButton(HBox listItem,
                                         PrefixSelectionComboBox<Product> productComboBox,
                                         Spinner<Double> spinner) {
        Button deleteButton = new Button();
        deleteButton.setText("X");
        deleteButton.getStyleClass().add("dangerButton");
        deleteButton.setPrefHeight(45);
        // Removes the row node and its combo box and spinner from both lists together, so the
        // indexes stay aligned. When the last row is removed, the bar goes back to the single
        // large add button.
        deleteButton.setOnAction(event -> {
            hasBeenModified = true;
            listContainer.getChildren().remove(listItem);
            comboBoxes.remove(productComboBox);
            spinners.remove(spinner);

            if (comboBoxes.isEmpty()) {
                removeClearButton();
                removeNutritionalListButton();
            }
        });
        listItem.getChildren().add(deleteButton);
        HBox.setMargin(deleteButton, new Insets(0, 25, 0, 0));
    }

    /**
     * Adds a spinner element to the list item box.
     * Adds it also to the list of spinners.
     * @param listItem the listItem for which the spinner corresponds to
     * @param number the value of the spinner
     * @return the new spinner added to the list item
     */
    private Spinner<Double> addSpinner(HBox listItem, double number) {
        // Example: a row seeded with 1.0 steps up to 1.1 or down to 0.9; the lowest value offered
        // by stepping is 0.1.
        Spinner<Double> spinner = new Spinner<>(MIN_SPINNER_VALUE,
                MAX_SPINNER_VALUE, number, AMOUNT_TO_STEP_BY_IN_SPINNER);
        spinner.setEditable(true);
        spinner.setPrefHeight(45);
        spinner.setPrefWidth(100);
        // Marks the list as modified on every value change, whether a user or code made it.
        spinner.valueProperty().addListener((obs, oldValue, newValue) -> hasBeenModified = true);
        ViewUtils.fixSpinner(spinner);

        // The combo box was added just before in createListItem, so this spinner lands at the same
        // index as its combo box.
        spinners.add(spinner);
        listItem.getChildren().add(spinner);
        HBox.setMargin(spinner, new Insets(0, 10, 0, 10));
        return spinner;
    }

    /**
     * Adds a panel to select a product from the product list.
     * Adds it also to the list of combo boxes.
     * @param listItem the listItem for which the combo box corresponds to
     * @param product the product displayed
     * @return the product combo box
     */
    private PrefixSelectionComboBox<Product> addProductComboBox(HBox listItem, Product product) {
        PrefixSelectionComboBox<Product> comboBox = new PrefixSelectionComboBox<>();
        comboBox.setPrefHeight(45);
        comboBox.setPrefWidth(200);
        comboBox.getSelectionModel().select(product);
        // The combo box gets its own copy of the master list's entries, which is why addNewProduct
        // and removeProduct must also update each combo box.
        comboBox.getItems().addAll(obsAllProductList);
        // Any selection action marks the list as modified; this is attached after the initial
        // selection, so seeding a row does not set the flag.
        comboBox.setOnAction(event -> hasBeenModified = true);

        comboBoxes.add(comboBox);
        listItem.getChildren().add(comboBox);
        HBox.setMargin(comboBox, new Insets(0, 0, 0, 80));
        return comboBox;
    }


    /**
     * Adds the availability button to the list item box.
     * @param hBox the listItem for which the button corresponds to
     * @param productComboBox the product combo box, containing the product for which
     *                        we check availability
     * @param spinner the spinner  tof the ingredient for which
     *                        we check availability
     */

    private void addAvailabilityButton(HBox hBox,
                                       PrefixSelectionComboBox<Product> productComboBox,
                                       Spinner<Double> spinner) {
        Button availabilityButton = new Button();
        availabilityButton.setText("Check Availability");
        availabilityButton.wrapTextProperty().setValue(true);
        availabilityButton.getStyleClass().add("listItemButton");
        availabilityButton.setPrefHeight(45);
        availabilityButton.setPrefWidth(200);
        // The product and amount are read when the button is clicked, so they reflect the row's
        // current edits rather than its initial values.
        availabilityButton.setOnAction(event -> {
            Product product = productComboBox.getSelectionModel().getSelectedItem();
            availabilityChecker.checkProductAvailability(new ProductAmount(product, spinner.getValue()));
        });
        hBox.getChildren().add(availabilityButton);
        HBox.setMargin(availabilityButton, new Insets(0, 25, 0, 20));
    }


    /**
     * Add the nutritional button to the listItem. It calls the nutritionalValues
     * controller to compute the nutritional values of the associated product.
     * @param listItem the listItem for which the nutritional button corresponds to
     * @param productComboBox the associated products combo box
     * @param spinner the associated amount spinner
     */
    private void addNutritionalButton(HBox listItem,
                                      PrefixSelectionComboBox<Product> productComboBox,
                                      Spinner<Double> spinner) {
        Button nutritionalButton = new Button();
        nutritionalButton.setText("Nutritional Value");
        nutritionalButton.setPrefHeight(45);
        nutritionalButton.setPrefWidth(200);
        nutritionalButton.getStyleClass().add("listItemButton");
        // As with availability, the selection and amount are read when clicked;
        // nutritionalValuesController must be non-null whenever canShowNutritionalValues is true.
        nutritionalButton.setOnAction(event -> {
                Product product = productComboBox.getSelectionModel().getSelectedItem();
                nutritionalValuesController.computerAndShowNutritionalView(
                        new ProductAmount(product, spinner.getValue()));
        });
        listItem.getChildren().add(nutritionalButton);
        HBox.setMargin(nutritionalButton, new Insets(0, 5, 0, 0));
    }


    /**
     * on action listener method for the "clear" button, clears the list
     */
    @FXML
    private void onClearAll(ActionEvent event) {
        hasBeenModified = true;
        removeClearButton();
        removeNutritionalListButton();
        // Removes every row node; the two fresh lists below reset both index-aligned lists to zero
        // rows together.
        listContainer.getChildren().clear();
        comboBoxes = new ArrayList<>();
        spinners = new ArrayList<>();
    }

    /**
     * Remove the "Show nutritional list button" of the buttons bar
     */
    private void removeNutritionalListButton(){
        // Removing a node that is not in the bar leaves the bar unchanged, so this and
        // removeClearButton can both run in any order; each also restores the large add button.
        buttonsContainer.getChildren().remove(nutritionalListButton);
        maximizeAddButton();
    }

    /**
     * Remove the "Clear button" of the buttons bar
     */
    private void removeClearButton(){
        buttonsContainer.getChildren().remove(clearButton);
        maximizeAddButton();
    }

    /**
     * Adds a product to the product list and the combo box options
     * @param newProduct the product to add
     */
    public void addNewProduct(Product newProduct){
        // The product goes into the master list for future rows and into each existing combo box
        // for current rows.
        obsAllProductList.add(newProduct);
            for (PrefixSelectionComboBox<Product> comboBox: comboBoxes){
                comboBox.getItems().add(newProduct);
            }
    }

    /**
     * Called by the grocery list for one of its element to get the associated number from the GroceryListItem
     * @param position the position where to get the number
     * @return the number at the given position
     */
    public double getNumberAtPosition(int position) {
        // Positions count rows from the top, following the order of the spinners list; an index
        // outside 0 to size-1 makes ArrayList.get throw IndexOutOfBoundsException.
        Spinner<Double> spinner = spinners.get(position);
        return spinner.getValue();
    }

    /**
     * Called by the grocery list for one of its element to set the associated number of the GroceryListItem
     * @param position the position where to set the number
     * @param newNumber the new value of the number at the given position
     */
    public void setNumberAtPosition(int position, double newNumber) {
        Spinner<Double> spinner = spinners.get(position);
        // Setting the value through the factory triggers the spinner's listener, so this also sets
        // hasBeenModified when the value changes.
        spinner.getValueFactory().setValue(newNumber);
    }

    /**
     * Removes a product from the combo box options
     * @param product the product to be removed
     */
    public void removeProduct(Product product){
        // The master list loses the product too, so rows added afterwards no longer offer it.
        obsAllProductList.remove(product);
        for (PrefixSelectionComboBox<Product> comboBox: comboBoxes){
            comboBox.getItems().remove(product);
        }
    }

    /**
     * Gets the list of items built from the combo boxes and spinners.
     * @return the item list
     */
    public List<T> getItemList() {
        List<T> itemList = new ArrayList<>();
        // The items follow row order, from the top row to the bottom row.
        for (Pair<Product,Double> pair : getProductDoublePairs()) {
            T item = converter.toObject(pair);
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * Multiplies the value of every spinner by the given multiplier.
     * @param multiplier the factor applied to each amount
     */
    public void updateAmount(double multiplier) {
        // Example: with multiplier 1.5, an amount of 2.0 becomes 3.0; each change also sets
        // hasBeenModified through the spinner listener.
        for (Spinner<Double> spinner: spinners) {
            double currentValue = spinner.getValue();
            spinner.getValueFactory().setValue(currentValue * multiplier);
        }
    }

    /**
     * Gets the list of pairs (Product,number) of this list
     * @return they pair list (Product,number)
     */
    private List<Pair<Product,Double>> getProductDoublePairs() {
        List<Pair<Product,Double>> productDoublePairs = new ArrayList<>();
        int i = 0;
        // Pairs the i-th combo box with the i-th spinner, which is correct only because every add,
        // delete and clear updates both lists together.
        for (PrefixSelectionComboBox<Product> comboBox: comboBoxes) {
            Spinner<Double> associatedSpinner = spinners.get(i);
            Pair<Product, Double> pair = new Pair<>(
                    comboBox.getSelectionModel().getSelectedItem(),
                    associatedSpinner.getValueFactory().getValue());
            productDoublePairs.add(pair);
            i++;
        }
        return productDoublePairs;
    }
}
