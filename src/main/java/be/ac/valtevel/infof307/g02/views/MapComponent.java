/*
 * Builds the map page from a Jtwig template, shows it in the WebView and drives the JavaScript
 * that runs in that page. Markers are collected with addMarker and all rendered at once by
 * showMapInWebView, so every marker must be added before the page is rendered; markers added
 * afterwards appear only after the next render. Each time a page load succeeds, a Bridge object is
 * placed on the page's window, so page scripts can call back into the MapView. The other public
 * methods either call named JavaScript functions in the loaded page or build HTML fragments that
 * MapView uses as marker popup content.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.models.DaySchedule;
import be.ac.valtevel.infof307.g02.models.Position;
import be.ac.valtevel.infof307.g02.models.Shop;
import be.ac.valtevel.infof307.g02.models.TimeSlot;

import java.util.ArrayList;
import java.util.List;

import javafx.concurrent.Worker;
import javafx.fxml.FXML;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

import org.jtwig.JtwigModel;
import org.jtwig.JtwigTemplate;
import org.jtwig.environment.EnvironmentConfiguration;
import org.jtwig.environment.EnvironmentConfigurationBuilder;
import org.jtwig.json.JsonExtension;

/**
 * This class loads and controls the webView inside the map
 *
 */
public class MapComponent {
    /**
     * Name of the window property that holds the bridge; page scripts must use this exact name to
     * reach the Java callbacks.
     */
    private static final String JAVA_APP = "javaApp";
    private @FXML WebView webView;
    private JtwigTemplate template;
    private Position userPosition;
    private MapView mapView;
    /**
     * Parallel to markerPositions: entry i is the popup HTML for the marker at markerPositions
     * entry i. addMarker always appends to both lists together, so their lengths stay equal.
     */
    private List<String> markersContent;
    private List<Position> markerPositions;
    /**
     * One Bridge instance is created and set on the window again after every successful load.
     */
    private Bridge bridge;

    /**
     * Create the webView, the underlying engine and the template
     *
     * @param mapView
     */
    public MapComponent(MapView mapView) {
        this.mapView = mapView;
        webView = mapView.getWebView();
        userPosition = mapView.getUserPosition();
        markersContent = new ArrayList<>();
        markerPositions = new ArrayList<>();
        // The JSON extension is registered so the template can turn the model values it receives
        // into JSON.
        EnvironmentConfiguration configuration = EnvironmentConfigurationBuilder.configuration()
                .extensions()
                .add(JsonExtension.defaultJsonExtension())
                .and()
                .build();
        // The template is loaded once from the classpath and reused by every call to
        // showMapInWebView.
        template = JtwigTemplate.classpathTemplate(Constants.TWIG_PATH, configuration);
        // The listener is attached here, before any content is loaded, so the first successful
        // load is already caught.
        createBridgeToJS();
    }

    /**
     * Create a bridge in order to be able to call java method inside javaScript
     */
    private void createBridgeToJS() {
        bridge = new Bridge();
        final WebEngine webEngine = webView.getEngine();
        // The listener fires on every state change of every load. Each loadContent gives the page
        // a new window, so the bridge has to be set again each time.
        webEngine.getLoadWorker().stateProperty().addListener(
                (observable, oldState, newState) -> {
                    // Only a SUCCEEDED load has a usable window. Earlier states such as SCHEDULED
                    // or RUNNING are ignored, and a load that ends FAILED or CANCELLED never
                    // receives the bridge.
                    if (newState == Worker.State.SUCCEEDED) {
                        JSObject win = (JSObject) webEngine.executeScript("window");
                        win.setMember(JAVA_APP, bridge);
                    }
                });
    }

    /**
     * Bridge between java and javascript for java callbacks
     *
     */
    public class Bridge {
        /**
         * The Bridge is an inner class so it can reach the enclosing mapView. Its methods are
         * public so that page scripts can call them, and each one only forwards to MapView.
         */
        public void updateUserPosition(double lat, double lng) {
            mapView.updateUserPosition(lat, lng);
        }

        public void exportShopArticles(int shopId) {
            mapView.exportShopArticles(shopId);
        }

        /**
         * Turns four raw coordinates into two Positions. For example, triggerTourReady(50.8, 4.3,
         * 50.9, 4.4) gives a start of (50.8, 4.3) and an end of (50.9, 4.4).
         */
        public void triggerTourReady(double startLat, double startLng, double endLat, double endLng) {
            Position startingPosition = new Position(startLat, startLng);
            Position endingPosition = new Position(endLat, endLng);
            mapView.acknowledgeControllerTourReady(startingPosition, endingPosition);
        }

        public void importShopArticles(int shopId) {
            mapView.importShopArticles(shopId);
        }
    }

    /**
     * Add a marker at a given position with a popup containing a given content
     *
     * @param position
     * @param markerContent
     */
    public void addMarker(Position position, String markerContent) {
        // Duplicates are kept. The marker appears only when showMapInWebView next renders the
        // page.
        markerPositions.add(position);
        markersContent.add(markerContent);
    }

    /**
     * Show the map in the webview
     */
    public void showMapInWebView() {
        // These keys are the variable names the template reads, so renaming one here breaks the
        // page.
        JtwigModel model = JtwigModel.newModel()
                .with("markerPositions", markerPositions)
                .with("markersContent", markersContent)
                .with("userPosition", userPosition);

        String completeTemplate = template.render(model);
        // loadContent replaces the whole page, so any drawn route or applied filter is gone
        // afterwards. Loading is asynchronous, so the bridge and page functions are only there
        // once this load has succeeded.
        webView.getEngine().loadContent(completeTemplate);
    }

    /**
     * Show fastest path between all shops the user has chosen
     *
     * @param listOfPos positions of the tour
     */
    public void showRoute(List<ArrayList<Double>> listOfPos) {
        // Relies on List.toString producing a valid JavaScript array literal. For example, a list
        // holding [50.8, 4.3] and [50.9, 4.4] becomes showRoute([[50.8, 4.3], [50.9, 4.4]]).
        webView.getEngine().executeScript("showRoute(" + listOfPos.toString() + ")");
    }

    /**
     * Called when the best-tour pane is closed, so that the page removes what it drew for that
     * tour.
     */
    public void onClosePane() {
        webView.getEngine().executeScript("removeBestRouteElements()");
    }

    public void removeBestTourPositions(){
        webView.getEngine().executeScript("removeBestTourPositions()");
    }

    /**
     * Create an HTML element with an onclick handler
     *
     * @param type
     * @param text
     * @param onClick
     * @return this element in HTML
     */
    public String createHTMLElement(String type, String text, String onClick) {
        // Pieces are inserted as given. onClick sits inside double quotes, so callers pass code
        // without double quotes. For example, ("button", "Export Articles",
        // "exportShopArticles(3)") gives <button onclick = "exportShopArticles(3)">Export
        // Articles</button>.
        return "<" + type + " onclick = \"" + onClick + "\">"
                        + text +
                        "</" + type + ">";
    }

    /**
     * Same as the three-argument form, plus a class attribute that lets the page's styles target
     * the element.
     */
    public String createHTMLElement(String type, String text, String onClick, String _class) {
        return "<" + type + " onclick = \"" + onClick + "\" class=\"" + _class + "\">"
                        + text +
                        "</" + type + ">";
    }

    /**
     * Create a text label for the content
     *
     * @param type
     * @param text
     * @return a html element for the popup
     */
    public String createHTMLElement(String type, String text) {
        return "<" + type + ">"
                        + text +
                        "</" + type + ">";
    }


    /**
     * Get all the days of the schedule as an HTML block, one line per day :
     * <p>
     * Monday: 0h-24h
     * Tuesday: Closed
     * ...
     *
     * @param daySchedules
     * @return schedule string
     */
    public String createHTMLSchedule(List<DaySchedule> daySchedules) {
        // All days go inside one div, and each day is preceded by a <br>. An empty list gives just
        // "<div class='leftAligned'></div>".
        StringBuilder builder = new StringBuilder();

        builder.append("<div class='leftAligned'>");

        for (DaySchedule daySchedule : daySchedules) {
            builder.append("<br>");
            builder.append(createDayScheduleString(daySchedule));
        }
        builder.append("</div>");
        return builder.toString();
    }

    /**
     * Create a string with the hours of a given day
     *
     * @param daySchedule
     * @return the hours of the day in HTML
     */
    private String createDayScheduleString(DaySchedule daySchedule) {
        StringBuilder builder = new StringBuilder();

        builder.append("<strong>");
        builder.append(daySchedule.getDayName());
        builder.append("</strong>: ");

        // A day with no time slots shows "Closed" instead of hours.
        if (daySchedule.isEmpty()) {
            builder.append("Closed");
        } else {
            for (TimeSlot timeSlot : daySchedule.getTimeSlots()) {
                // Each slot is followed by a space, so a trailing space remains after the last
                // slot.
                builder.append(timeSlot.toString());
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    /**
     * Hide on the map the shops that do not match the requested filter
     *
     * @param shopsToKeep shops that match the requested filter
     */
    public void hideFilteredShops(List<Shop> shopsToKeep) {
        // Only the positions are sent, so the page can tell which markers to keep by position
        // alone.
        List<Position> positionsToKeep = new ArrayList<Position>();

        for (Shop shop : shopsToKeep) {
            positionsToKeep.add(shop.getPosition());
        }

        JSObject jsobj = (JSObject) webView.getEngine().executeScript("window");
        // The Java list is passed straight to the page's hideFilteredShops function as the call
        // argument.
        jsobj.call("hideFilteredShops", positionsToKeep);
    }

    /**
     * Removes all filters on map
     */
    public void clearFilters() {
        // Clears the filtering in the page only; the filter form and the controller are reset
        // separately.
        webView.getEngine().executeScript("clearFilters()");
    }
}
