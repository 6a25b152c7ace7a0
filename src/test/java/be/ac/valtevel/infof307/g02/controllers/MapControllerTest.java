/*
 * Tests the map page and the panels around it. The map runs as JavaScript in the page, so
 * runInPage is used to read its variables (user, shops, contents, pop, route, start, end) and to
 * dispatch clicks on it. Tests cover marker popups, setting the user position, shop filters, the
 * best tour built from a grocery list, and exporting a shop's articles to CSV. Database objects
 * are added through GroceryListDB before the UI is driven, so the screens can offer them.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.database.GroceryListDB;
import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.database.ShopDB;
import be.ac.valtevel.infof307.g02.models.FindShopsResult;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Position;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.models.Shop;

import com.jfoenix.controls.JFXChipView;
import com.jfoenix.controls.JFXSlider;
import com.jfoenix.controls.JFXTimePicker;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javafx.scene.control.Accordion;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MapControllerTest extends AppTestBase {
    /**
     * The popup text shown when no tour can be built.
     */
    private static final String NO_TOUR = "No Best Tour found for your grocery list. "
            + "Some items of the list were not available in any shops";

    @BeforeEach
    void openMap() {
        login("bob", "bob123456789");
        waitForMapPage();
    }

    @Test
    void mapShowsTheUserAndEveryShopWithItsPopup() throws Exception {
        // With no position set, the user marker sits at the default coordinates; index 0 of user.p
        // is the latitude and index 1 the longitude.
        assertEquals(Constants.DEFAULT_LAT, runInPage("user.p[0]"));
        assertEquals(Constants.DEFAULT_LNG, runInPage("user.p[1]"));
        assertEquals(shopNames(), visibleShops());

        // The NoName marker is located by the index of the popup content holding its h3 title,
        // then clicked with a bubbling mouse event.
        runInPage("shops[contents.findIndex(function (c) { return c.indexOf('<h3>NoName</h3>') >= 0; })]"
                + ".e.dispatchEvent(new MouseEvent('click', { bubbles: true }))");
        String popup = (String) runInPage("pop.style.display + ' ' + pop.textContent");
        // Popup text concatenates the title and the three button labels without spaces, and
        // "block" shows the popup is displayed.
        assertTrue(popup.startsWith("block NoNameGet DirectionExport ArticlesImport Articles"), popup);
        assertTrue(popup.contains("Wednesday: 08:00 - 12:00 Thursday"), popup);
        assertTrue(popup.contains("Sunday: Closed"), popup);
    }

    @Test
    void positionSetOnTheMapIsTheOneLaterScreensUse() {
        pressPageButton("-");
        pressPageButton("-");
        pressPageButton("Set my position");
        // xy converts the coordinates to screen coordinates, so the click lands on that spot of
        // the map.
        runInPage("var q = xy([50.845053, 4.417025]);"
                + " svg.dispatchEvent(new MouseEvent('click', { clientX: q[0], clientY: q[1] }))");
        Position position = master.getUserPosition();
        // The stored position must match the clicked point within 0.001 degrees.
        assertEquals(50.845053, position.getLatitude(), 0.001);
        assertEquals(4.417025, position.getLongitude(), 0.001);

        onFx(() -> {
            ((JFXSlider) node("distanceSlider")).setValue(1);
            ((Button) node("filterButton")).fire();
        });
        // With a distance of 1 from the new position, only Picard stays visible.
        assertEquals(List.of("Picard"), visibleShops());

        onFx(() -> master.onShowGroceryList("mylist"));
        CompletableFuture<Void> findShops = startOnFx(() -> button(scene.getRoot(), "Find shops").fire());
        answerPopup("OK");
        await(findShops);
        double colruyt = onFx(() -> ((TableView<FindShopsResult>) node("table")).getItems().stream()
                .filter(result -> result.getShopName().equals("Colruyt")).findFirst().orElseThrow().getDistance());
        // Find shops measures distances from the position set on the map, so Colruyt's distance
        // depends on that click.
        assertTrue(colruyt > 4 && colruyt < 4.4, "Colruyt at " + colruyt + " km");
    }

    @Test
    void filtersHideTheShopsNotKeptAndClearingShowsThemAll() throws Exception {
        onFx(() -> {
            ((Button) node("filterMenuButton")).fire();
            ((TextField) node("shopNameField")).setText("colruyt");
            ((JFXSlider) node("distanceSlider")).setValue(2);
            ((Button) node("filterButton")).fire();
        });
        // The name "colruyt" in lower case still keeps Colruyt, together with the distance limit
        // of 2.
        assertEquals(List.of("Colruyt"), visibleShops());

        Product redWine = new ProductDB().getProduct("red wine");
        onFx(() -> {
            ((Button) node("clearFiltersButton")).fire();
            ((CheckBox) node("sundayCheckBox")).setSelected(true);
            ((JFXTimePicker) node("timePicker")).setValue(LocalTime.of(12, 0));
            ((JFXChipView<Product>) node("stockContainer")).getChips().add(redWine);
            ((Button) node("filterButton")).fire();
        });
        // Open on Sunday at 12:00 and selling red wine leaves only Mig's World Wines.
        assertEquals(List.of("Mig's World Wines"), visibleShops());

        onFx(() -> ((Button) node("clearFiltersButton")).fire());
        assertEquals(shopNames(), visibleShops());
        // Clearing the filters shows every shop again and also empties the name field.
        assertEquals("", onFx(() -> ((TextField) node("shopNameField")).getText()));
    }

    @Test
    void bestTourShowsTheRouteAndOneListPerShop() throws Exception {
        ProductDB products = new ProductDB();
        // The tour list needs 2 of banana and 1 of root.
        new GroceryListDB().addGroceryList(master.getUser(), new GroceryList("tour", List.of(
                new ProductAmount(products.getProduct("banana"), 2),
                new ProductAmount(products.getProduct("root"), 1))));
        Stage selector = pickTourStartAndEnd();
        onFx(() -> chooseList(selector, "tour"));

        List<String> shopLists = onFx(() -> ((Accordion) node("anchorPane").lookup(".accordion")).getPanes().stream()
                .map(pane -> pane.getText() + ": " + ((ListView<String>) pane.getContent()).getItems())
                .collect(Collectors.toList()));
        // The accordion holds one pane per shop, each with the items bought there: banana at
        // Colruyt and root at Roots Store.
        assertEquals(List.of("Colruyt: [banana (Kg) : 2.0]", "Roots Store: [root (L) : 1.0]"), shopLists);
        // The drawn route holds four points.
        assertEquals(4, runInPage("route.p.length"));
    }

    @Test
    void listWithAProductNoDisplayedShopSellsFindsNoTour() throws Exception {
        new GroceryListDB().addGroceryList(master.getUser(), new GroceryList("kiwis",
                List.of(new ProductAmount(new ProductDB().getProduct("kiwi"), 1))));
        // Only shops matching the name Aldi stay displayed before the tour is asked for.
        onFx(() -> {
            ((TextField) node("shopNameField")).setText("Aldi");
            ((Button) node("filterButton")).fire();
        });
        Stage selector = pickTourStartAndEnd();

        CompletableFuture<Void> find = startOnFx(() -> chooseList(selector, "kiwis"));
        assertEquals(NO_TOUR, answerPopup("OK"));
        await(find);
        // A failed tour clears the start, the end and any route from the map.
        assertEquals(true, runInPage("start == null && end == null && route == null"));
    }

    @Test
    void emptyListShowsItsPopupAndClosingTheWindowRemovesThePoints() throws Exception {
        new GroceryListDB().addGroceryList(master.getUser(), new GroceryList("empty"));
        Stage selector = pickTourStartAndEnd();

        CompletableFuture<Void> find = startOnFx(() -> chooseList(selector, "empty"));
        assertEquals("Please select a non empty list", answerPopup("OK"));
        await(find);
        // After the empty-list popup, the picked start and end points stay on the map.
        assertEquals(true, runInPage("start != null && end != null"));

        // Only the close request is fired, and its handling alone removes the points.
        onFx(() -> selector.fireEvent(new WindowEvent(selector, WindowEvent.WINDOW_CLOSE_REQUEST)));
        assertEquals(true, runInPage("start == null && end == null"));
    }

    @Test
    void exportWritesTheShopArticlesToTheChosenCsvFile(@TempDir Path folder) throws Exception {
        Path file = folder.resolve("noname.csv");
        await(startWithFileDialog(() -> pressInShopPopup("NoName", "Export Articles"), file));

        List<String> lines = Files.readAllLines(file);
        assertEquals("Name,Unit,Price,Lipids,Proteins,Carbohydrates", lines.get(0));
        // The header plus 14 article records give 15 lines.
        assertEquals(15, lines.size());
        assertTrue(lines.contains("pizza,Unit,11.0,3.0,0.5,1.5"), lines.toString());
    }

    /** Picks the tour's start and end on the map, as a user does, and returns the list selector that opens. */
    private Stage pickTourStartAndEnd() {
        pressPageButton("Best tour: pick start and end");
        runInPage("svg.dispatchEvent(new MouseEvent('click', { clientX: 300, clientY: 300 }));"
                + " svg.dispatchEvent(new MouseEvent('click', { clientX: 700, clientY: 200 }))");
        return window("Select Grocery List");
    }

    /** Chooses the list in the grocery list selector and asks for the itinerary (on the JavaFX thread). */
    private static void chooseList(Stage selector, String listName) {
        ((ComboBox<String>) selector.getScene().getRoot().lookup("#groceryListField")).setValue(listName);
        ((Button) selector.getScene().getRoot().lookup("#findItineraryButton")).fire();
    }

    private void pressPageButton(String text) {
        // The text goes inside a single-quoted JavaScript literal, so it must contain no single
        // quote; if no button in #bar has exactly that text, find returns undefined and the click
        // fails in the page.
        runInPage("Array.prototype.find.call(document.querySelectorAll('#bar button'),"
                + " function (b) { return b.textContent == '" + text + "'; }).click()");
    }

    /** Names of the shops whose markers show on the map, in alphabetical order. */
    private List<String> visibleShops() {
        // Visible markers are those not hidden by display none; each name is read from the h3 of
        // its popup content, parsed in a detached div.
        String names = (String) runInPage("shops.filter(function (it) { return it.e.style.display != 'none'; })"
                + ".map(function (it) { var popup = document.createElement('div');"
                + " popup.innerHTML = contents[shops.indexOf(it)]; return popup.querySelector('h3').textContent; })"
                + ".join('|')");
        // With no visible shop the join gives "", and split returns [""], so the empty filter is
        // what turns it into an empty list.
        return Arrays.stream(names.split("\\|")).filter(name -> !name.isEmpty()).sorted().collect(Collectors.toList());
    }

    private List<String> shopNames() throws Exception {
        // Sorted like visibleShops, so the two lists can be compared directly.
        return new ShopDB().getAllShops().stream().map(Shop::getName).sorted().collect(Collectors.toList());
    }
}
