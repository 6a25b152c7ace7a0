/*
 * Checks the shop search results for bob's grocery list "mylist". Before each test bob logs in and
 * the list is opened. All shops are then read from ShopDB into a map keyed by name, so expected
 * results can be recomputed from stock and prices. showResults starts a search, answers the save
 * popup, waits for the search and copies the result table. Results are compared with shops chosen
 * by a predicate, then prices, distances and scores are recomputed.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.database.ShopDB;
import be.ac.valtevel.infof307.g02.models.FindShopsResult;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.Shop;
import be.ac.valtevel.infof307.g02.utils.DistanceCalculator;
import be.ac.valtevel.infof307.g02.utils.Utils;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javafx.scene.control.TableView;
import javafx.scene.text.Text;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ShowResultTest extends AppTestBase {
    /**
     * Filled after login in openMyList; product and names both depend on it.
     */
    private Map<String, Shop> shops;

    @BeforeEach
    void openMyList() throws Exception {
        login("bob", "bob123456789");
        onFx(() -> master.onShowGroceryList("mylist"));
        shops = new ShopDB().getAllShops().stream().collect(Collectors.toMap(Shop::getName, Function.identity()));
    }

    @Test
    void findShopsShowsTheShopsSellingTheWholeListAndGoesBack() {
        // The search covers the whole list, so only shops stocking every listed product should be
        // returned.
        List<FindShopsResult> results = showResults(() -> button(scene.getRoot(), "Find shops").fire());

        Product banana = product("banana");
        Product tomato = product("tomato");
        assertEquals(names(shop -> shop.hasProduct(banana) && shop.hasProduct(tomato)),
                results.stream().map(FindShopsResult::getShopName).sorted().collect(Collectors.toList()));
        for (FindShopsResult result : results) {
            Shop shop = shops.get(result.getShopName());
            // The weights 2 and 1 are the amounts of banana and tomato in mylist, and the total is
            // rounded to two decimals like the table value.
            assertEquals(Utils.round(2 * shop.getProductPrice(banana) + shop.getProductPrice(tomato), 2), result.getPrice());
            // The distance is the straight-line distance from the shop to the user's position,
            // rounded to two decimals.
            assertEquals(Utils.round(DistanceCalculator.getLinearDistance(shop.getPosition(), master.getUserPosition()), 2),
                    result.getDistance());
        }
        assertEquals(13.76, result(results, "Carrefour Market").getPrice());
        // The best shop is the one with the lowest price plus distance times PRICE_PER_KM; min on
        // a non-empty result list always finds one.
        FindShopsResult best = results.stream()
                .min(Comparator.comparingDouble(r -> r.getPrice() + r.getDistance() * Constants.PRICE_PER_KM)).get();
        // The best shop scores exactly 10 and every other shop scores strictly less.
        assertEquals(10.0, best.getScore());
        assertTrue(results.stream().allMatch(r -> r == best || r.getScore() < 10.0));

        onFx(() -> button(scene.getRoot(), "Back").fire());
        // Back must return to the grocery list screen, titled with the list name.
        assertEquals("mylist", onFx(() -> ((Text) node("title")).getText()));
    }

    @Test
    void theAvailabilityButtonOfAnItemShowsTheShopsSellingIt() {
        // The second row of the list is tomato, so only shops stocking tomato are expected.
        List<FindShopsResult> results = showResults(() -> button(listRows().get(1), "Check Availability").fire());

        Product tomato = product("tomato");
        assertEquals(names(shop -> shop.hasProduct(tomato)),
                results.stream().map(FindShopsResult::getShopName).sorted().collect(Collectors.toList()));
        // Only one product is searched here, so Carrefour Market's price is lower than the 13.76
        // it charges for the whole list.
        assertEquals(3.78, result(results, "Carrefour Market").getPrice());
    }

    /** Runs the search (which saves the list first) and returns the rows of the result table. */
    @SuppressWarnings("unchecked")
    private List<FindShopsResult> showResults(Runnable search) {
        // Every search first saves the list and shows a popup, which blocks the press until
        // answered; the future lets the test answer it.
        CompletableFuture<Void> searching = startOnFx(search);
        assertEquals("Your grocery list has been saved", answerPopup("OK"));
        await(searching);
        // The items are copied on the FX thread so later assertions read a fixed snapshot rather
        // than the live table list.
        return onFx(() -> List.copyOf(((TableView<FindShopsResult>) node("table")).getItems()));
    }

    private Product product(String name) {
        // Returns the first product with that name in any shop's stock; get throws
        // NoSuchElementException when no shop stocks it.
        return shops.values().stream().flatMap(shop -> shop.getProducts().stream())
                .filter(product -> product.getName().equals(name)).findFirst().get();
    }

    private List<String> names(Predicate<Shop> sells) {
        // Sorted so it compares equal to the sorted shop names taken from the results.
        return shops.values().stream().filter(sells).map(Shop::getName).sorted().collect(Collectors.toList());
    }

    private static FindShopsResult result(List<FindShopsResult> results, String shopName) {
        // get throws when the shop is absent, so this also checks that the shop appears in the
        // results.
        return results.stream().filter(r -> r.getShopName().equals(shopName)).findFirst().get();
    }
}
