/*
 * Checks that the tour chosen by BestTourFinder weighs prices against travel. There are two shops,
 * both open on Mondays from 8:00 to 20:00. Near stands 0.001 degree of latitude from home and
 * sells milk at 2.0. Far stands 0.1 degree away and sells milk at 1.0 and bread at 1.5. Each tour
 * starts and ends at home, and the name of the first list in the tour says which shop was picked.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.constants.ConstantsLoader;
import be.ac.valtevel.infof307.g02.exceptions.database.NoShopHasThatProductException;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class BestTourFinderTest {
    private static final Position HOME = new Position(50.85, 4.35);
    private static final Product MILK = new Product("Milk", Product.Unit.LITER, 1, 3, 5);
    private static final Product BREAD = new Product("Bread", Product.Unit.UNIT, 1, 8, 50);

    @BeforeAll
    static void loadConstants() {
        ConstantsLoader.loadAllConstants();
    }

    /**
     * Builds a shop open on Mondays from 8:00 to 20:00 and stocks every article given.
     */
    static Shop shop(int id, String name, Position position, Article... articles) {
        Schedule schedule = new Schedule();
        schedule.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(20, 0)), Day.MONDAY);
        Shop shop = new Shop(id, name, schedule, position);
        for (Article article : articles) {
            shop.addToStock(article);
        }
        return shop;
    }

    private final Shop near = shop(1, "Near", new Position(50.851, 4.35), new Article(MILK, 2.0));
    private final Shop far = shop(2, "Far", new Position(50.95, 4.35), new Article(MILK, 1.0), new Article(BREAD, 1.5));

    private BestTour tour(ProductAmount... items) throws NoShopHasThatProductException {
        GroceryList list = new GroceryList("list", List.of(items));
        // Start and end are both HOME, so going to a shop means travelling there and back.
        return new BestTourFinder(HOME, HOME, List.of(near, far), list).getBestTour();
    }

    @Test
    void weighsPriceAgainstTheDetour() throws NoShopHasThatProductException {
        // One litre: the far shop's lower price does not pay for the 22 km detour.
        assertEquals("Near", tour(new ProductAmount(MILK, 1)).getGroceryLists().get(0).getGroceryListName());
        // Thirty litres: it does.
        assertEquals("Far", tour(new ProductAmount(MILK, 30)).getGroceryLists().get(0).getGroceryListName());
    }
}
