/*
 * Main map screen. It loads map.fxml as the scene root and filterMenu.fxml as the drawer's side
 * pane, wires the filter controls to the MapController, and uses a MapComponent to render every
 * shop as a marker. The constructor's order matters: both FXML loads must inject the WebView and
 * controls before MapComponent reads the WebView and before setupMap uses the controls. Calls from
 * page scripts come in through MapComponent's Bridge to the public methods here, which forward
 * them to the controller. The controller in turn calls back showBestTour, filterShops and the
 * error popups to update the screen.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.MapController;
import be.ac.valtevel.infof307.g02.models.BestTour;
import be.ac.valtevel.infof307.g02.models.Day;
import be.ac.valtevel.infof307.g02.models.DaySchedule;
import be.ac.valtevel.infof307.g02.models.FilterData;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Position;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.Shop;
import be.ac.valtevel.infof307.g02.models.Time;

import com.jfoenix.controls.JFXChipView;
import com.jfoenix.controls.JFXDrawer;
import com.jfoenix.controls.JFXSlider;
import com.jfoenix.controls.JFXTextField;
import com.jfoenix.controls.JFXTimePicker;

import java.io.IOException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebView;

import org.controlsfx.control.textfield.TextFields;

public class MapView extends ViewWithMenu {

    /**
     * FXML file names, resolved under Constants.FXML_FOLDER_PATH.
     */
    private static final String MAP_FXML = "map.fxml";
    private static final String FILTER_MENU_FXML = "filterMenu.fxml";
    /**
     * Preferred width of the best-tour pane and preferred height of its close button, in pixels.
     */
    private static final int STACK_PANE_WIDTH = 200;
    private static final int CLOSE_BUTTON_HEIGHT = 30;

    private MapController mapController;
    private @FXML
    AnchorPane anchorpane;
    private @FXML
    Button filterMenuButton;
    private @FXML
    JFXDrawer drawer;
    private @FXML
    Button filterButton, clearFiltersButton;
    private @FXML
    VBox filterMenuBox;
    private @FXML
    JFXTextField shopNameField;

    private @FXML
    JFXChipView<Product> stockContainer;

    private @FXML
    JFXSlider distanceSlider;

    private @FXML
    JFXTimePicker timePicker;

    private @FXML
    CheckBox mondayCheckBox, tuesdayCheckBox, wednesdayCheckBox, thursdayCheckBox;

    private @FXML
    CheckBox fridayCheckBox, saturdayCheckBox, sundayCheckBox, publicHolidayCheckBox;

    private @FXML
    WebView webView;
    /**
     * This field (capital P) is the pane the best-tour panel is added to and removed from.
     */
    private @FXML
    AnchorPane anchorPane;
    private MapComponent mapComponent;
    /**
     * Read once from the controller in the constructor, then used for the markers and for
     * shop-name autocompletion.
     */
    private List<Shop> shops;

    /**
     * Constructor
     *
     * @param controller (MapController)
     * @param scene      (Scene)
     */
    public MapView(MapController controller, Scene scene) {
        super(controller);
        mapController = controller;
        // Fetched before the FXML loads so that setupMap, reached later in the constructor, has
        // the shops.
        shops = mapController.getShops();
        try {
            FXMLLoader loader = new FXMLLoader(getClass().getResource(Constants.FXML_FOLDER_PATH + MAP_FXML));
            // This instance is the controller for both FXML files, so the fields of map.fxml and
            // filterMenu.fxml are all injected into this one object.
            loader.setController(this);
            scene.setRoot(loader.load());

            FXMLLoader filterMenuloader = new FXMLLoader(getClass().getResource(Constants.FXML_FOLDER_PATH + FILTER_MENU_FXML));
            filterMenuloader.setController(this);
            // The filter controls such as shopNameField and the checkboxes exist only after this
            // load, so setupFilterMenu has to run after it.
            filterMenuBox = filterMenuloader.load();

            createMenu();

            // MapComponent reads getWebView and getUserPosition in its constructor, so it must be
            // created after map.fxml has injected webView.
            mapComponent = new MapComponent(this);
            setupMap();
        } catch (IOException e) {
            //TODO handle this
        }
    }

    /**
     * Prepare the filter menu, adds the drawer and adds the markers
     */
    private void setupMap() {
        // The filter menu is set up first. Then every shop gets a marker, and the page is rendered
        // only once, after all markers are added.
        setupFilterMenu();
        for (Shop shop : shops) {
            mapComponent.addMarker(shop.getPosition(), createShopMarkerContent(shop));
        }
        mapComponent.showMapInWebView();
    }

    /**
     * Sets up the filter menu
     */
    private void setupFilterMenu() {
        // The closed drawer is sent behind the map so it does not block clicks on the map. It is
        // brought to the front only when opened.
        drawer.toBack();//Setting up the drawer + autocompletion
        // Autocompletion suggestions come from the shop list, shown using each Shop's toString.
        TextFields.bindAutoCompletion(shopNameField, shops);
        stockContainer.getSuggestions().addAll(mapController.getProducts());
        // The slider starts at 0. The filter action casts its value to int, so a value of 12.7
        // becomes a distance of 12.
        distanceSlider.setValue(0);

        // Each click builds a FilterData from the current form state. With nothing set, this means
        // an empty name, distance 0, no days, a null time and no products.
        filterButton.setOnAction(event -> {
            String shopName = shopNameField.getText();
            int distance = (int) distanceSlider.getValue();
            List<Day> daysList = getSelectedDays();
            Time time = getTimeFromPicker();
            List<Product> products = stockContainer.getChips();
            FilterData filterData = new FilterData(shopName, distance, daysList, time, products);
            mapController.filterShops(filterData);
        });

        // Order: reset the form fields, clear the filtering in the page, then tell the controller.
        clearFiltersButton.setOnAction(event -> {
            clearAllFiltersFields();
            clearFiltersOnMap();
            mapController.clearFilters();
        });

        drawer.setSidePane(filterMenuBox);
        // Toggles the drawer. Closing goes through hideFilterMenu so the drawer is also sent back
        // behind the map.
        filterMenuButton.setOnAction(event -> {
            if (drawer.isOpened()) {
                hideFilterMenu();
            } else {
                drawer.toFront();
                drawer.open();
            }
        });
    }

    /**
     * Create the HTML code for the content of a marker
     *
     * @param shop (Shop): shop of which marker content is created
     * @return a String that contains the code for the content of the marker
     */
    private String createShopMarkerContent(Shop shop) {
        List<DaySchedule> daySchedules = shop.getDaySchedules();
        StringBuilder builder = new StringBuilder();
        // createHTMLElement inserts text unchanged into the popup HTML, so the shop name is
        // escaped first. A name like A&B then shows as text rather than markup.
        builder.append(mapComponent.createHTMLElement("h3", escapeHtml(shop.getName())));
        double shopLatitude;
        double shopLongitude;
        shopLatitude = shop.getPosition().getLatitude();
        shopLongitude = shop.getPosition().getLongitude();
        // Coordinates are joined using Java's double formatting. For example, 50.8 and 4.3 give
        // the call navigation(50.8,4.3) in the button's onclick.
        String args = shopLatitude + "," + shopLongitude;
        String navigation = "navigation(" + args + ")";
        builder.append(mapComponent.createHTMLElement("button", "Get Direction", navigation, "direction"));
        // The shop id is written into the page call, so the page's exportShopArticles function
        // receives it as a number.
        String exportShopArticles = "exportShopArticles(" + shop.getId() + ")";
        builder.append(mapComponent.createHTMLElement("button", "Export Articles", exportShopArticles));
        String importShopArticles = "importShopArticles(" + shop.getId() + ")";
        builder.append(mapComponent.createHTMLElement("button", "Import Articles", importShopArticles));
        builder.append(mapComponent.createHTMLSchedule(daySchedules));
        return builder.toString();
    }

    /**
     * Encode a plain text value so that it is displayed as text inside HTML
     *
     * @param text the plain text
     * @return the encoded text
     */
    private static String escapeHtml(String text) {
        // Null passes through unchanged.
        if (text == null) {
            return null;
        }
        StringBuilder escaped = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            // Replaces the five characters that have meaning in HTML text and attributes. For
            // example, Tom's <Shop> becomes Tom&#39;s &lt;Shop&gt;.
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Check each of the checkboxes of the filter menu to add selected days in a list
     */
    private List<Day> getSelectedDays() {
        // Days are added in a fixed order, Monday to Sunday and then public holiday. The list is
        // empty when no box is checked.
        List<Day> daysList = new ArrayList<>();
        if (mondayCheckBox.isSelected()) {
            daysList.add(Day.MONDAY);
        }
        if (tuesdayCheckBox.isSelected()) {
            daysList.add(Day.TUESDAY);
        }
        if (wednesdayCheckBox.isSelected()) {
            daysList.add(Day.WEDNESDAY);
        }
        if (thursdayCheckBox.isSelected()) {
            daysList.add(Day.THURSDAY);
        }
        if (fridayCheckBox.isSelected()) {
            daysList.add(Day.FRIDAY);
        }
        if (saturdayCheckBox.isSelected()) {
            daysList.add(Day.SATURDAY);
        }
        if (sundayCheckBox.isSelected()) {
            daysList.add(Day.SUNDAY);
        }
        if (publicHolidayCheckBox.isSelected()) {
            daysList.add(Day.PUBLIC_HOLIDAY);
        }
        return daysList;
    }

    /**
     * Keeps only the hour and minute of the picked time, so seconds are dropped. Returns null when
     * no time is picked, which FilterData receives as is.
     */
    private Time getTimeFromPicker() {
        Time time = null;
        LocalTime localTime = timePicker.getValue();
        if (localTime != null) {
            time = new Time(localTime.getHour(), localTime.getMinute());
        }
        return time;
    }

    private void clearAllFiltersFields() {
        shopNameField.setText("");
        distanceSlider.setValue(0);
        mondayCheckBox.setSelected(false);
        tuesdayCheckBox.setSelected(false);
        wednesdayCheckBox.setSelected(false);
        thursdayCheckBox.setSelected(false);
        fridayCheckBox.setSelected(false);
        saturdayCheckBox.setSelected(false);
        sundayCheckBox.setSelected(false);
        publicHolidayCheckBox.setSelected(false);
        timePicker.setValue(null);

        // Chips are removed from the last index down, so removing one never shifts the indices
        // still to be visited.
        for (int i = stockContainer.getChips().size() - 1; i > -1; i--) {
            stockContainer.getChips().remove(i);
        }
    }

    /**
     * Call the controller to update the user position
     *
     * @param latitude  latitude of the new position
     * @param longitude longitude of the new position
     */
    public void updateUserPosition(double latitude, double longitude) {
        mapController.updateUserPosition(new Position(latitude, longitude));
    }

    /**
     * Call the controller to export a list to the shop
     *
     * @param shopId id of the shop
     */
    public void exportShopArticles(int shopId) {
        mapController.onExportArticles(shopId);
    }

    /**
     * Call the controller to import a list from the shop
     *
     * @param shopId id of the shop
     */
    public void importShopArticles(int shopId) {
        mapController.importShopArticles(shopId);
    }

    /**
     * Shows the best tour: its grocery lists on the left and its route on the map
     *
     * @param bestTour -- the best tour to show
     */
    public void showBestTour(BestTour bestTour) {
        // The grocery-list pane is built first, then the route is drawn on the map.
        showBestTourPane(bestTour.getGroceryLists());
        showBestTourRoute(bestTour.getTour());
    }

    /**
     * Create a box on the left of the page and write inside all the
     * grocery lists of the tour and each product to buy in them
     *
     * @param groceryLists (List)
     */
    private void showBestTourPane(List<GroceryList> groceryLists) {
        StackPane stackPane = new StackPane();
        Accordion accordion = new Accordion();
        Button closeButton = new Button("Close");

        // Closing removes only this pane from anchorPane and asks the page to remove the route
        // elements it drew.
        closeButton.setOnAction(event -> {
            anchorPane.getChildren().remove(stackPane);
            mapComponent.onClosePane();
        });
        // Only the first grocery list starts expanded. An empty list of grocery lists gives an
        // accordion with no panes.
        boolean first = true;
        for (GroceryList groceryList : groceryLists) {
            ObservableList<String> productList = FXCollections.observableList(groceryList.toList());
            TitledPane pane = new TitledPane(groceryList.getGroceryListName(), new ListView<String>(productList));
            if (first) {
                accordion.setExpandedPane(pane);
                first = false;
            }
            accordion.getPanes().add(pane);
        }

        setBestTourPaneStyle(stackPane, accordion, closeButton);
        stackPane.getChildren().add(accordion);
        stackPane.getChildren().add(closeButton);
        anchorPane.getChildren().add(stackPane);
    }

    /**
     * Show the fastest tour on the map
     *
     * @param path in the best tour
     */
    private void showBestTourRoute(List<Position> path) {
        // Each position becomes a two-element [latitude, longitude] list, so the string
        // MapComponent.showRoute builds is a nested JavaScript array.
        ArrayList<ArrayList<Double>> listOfPos = new ArrayList<>();
        for (Position position : path) {
            ArrayList<Double> posTuple = new ArrayList<>();
            posTuple.add(position.getLatitude());
            posTuple.add(position.getLongitude());
            listOfPos.add(posTuple);
        }

        mapComponent.showRoute(listOfPos);
    }

    /**
     * Set style and stackPane and Anchor pane
     *
     * @param stackPane  (StackPane)
     * @param accordion  (Accordion)
     * @param closeButton (Button)
     */
    private void setBestTourPaneStyle(StackPane stackPane, Accordion accordion, Button closeButton) {
        accordion.getStyleClass().add("accordion");
        stackPane.setPrefWidth(STACK_PANE_WIDTH);
        // Unbounded maximum size together with the top and bottom anchors of 0 makes the pane span
        // the full height of anchorPane, at a preferred width of STACK_PANE_WIDTH.
        stackPane.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
        closeButton.setMaxWidth(Double.MAX_VALUE);
        closeButton.setPrefHeight(CLOSE_BUTTON_HEIGHT);

        closeButton.getStyleClass().add("closeButton");

        // The accordion and the close button share the StackPane. Bottom-left alignment places the
        // button at the bottom.
        stackPane.setAlignment(Pos.BOTTOM_LEFT);
        stackPane.getStyleClass().add("stackPane");


        AnchorPane.setBottomAnchor(stackPane, 0.);
        AnchorPane.setTopAnchor(stackPane, 0.);
    }

    /**
     * Getter
     *
     * @return a new array list with all shops
     */
    public List<Shop> getShops() {
        // Returns a copy, so callers cannot change the list this view was built from.
        return new ArrayList<>(shops);
    }

    /**
     * Getter
     *
     * @return the WebView
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Getter
     *
     * @return the user position
     */
    public Position getUserPosition() {
        // Asked from the controller on every call rather than cached here.
        return mapController.getUserPosition();
    }

    /**
     * Call back to the controller when the tour is ready to execute
     *
     * @param start -- start position
     * @param end   -- end position
     */
    public void acknowledgeControllerTourReady(Position start, Position end) {
        // Reached from the page through Bridge.triggerTourReady.
        mapController.onPositionsForTourReady(start, end);
    }

    /**
     * Pop up an error if there is no tour to be created
     */
    public void showNoBestTourError() {
        Popup.showPopupNoTourError();
    }

    /**
     * Pop up a generic error for when something goes wrong too show the best tour
     */
    public void showUnexpectedError() {
        Popup.showUnexpectedError();
    }

    public void removeBestTourPositions(){
       mapComponent.removeBestTourPositions();
    }

    public void filterShops(List<Shop> shopsToKeep){
        mapComponent.hideFilteredShops(shopsToKeep);
    }

    /**
     * Closes the drawer and sends it behind the map, matching the toggle in setupFilterMenu.
     */
    public void hideFilterMenu(){
        drawer.close();
        drawer.toBack();
    }

    public void clearFiltersOnMap(){
        mapComponent.clearFilters();
    }
}
