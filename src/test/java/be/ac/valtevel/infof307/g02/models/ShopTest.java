package be.ac.valtevel.infof307.g02.models;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ShopTest {
    private static final Product BREAD = new Product("bread", Product.Unit.KG, 0.1, 0, 0);
    private static final Product MILK = new Product("milk", Product.Unit.LITER, 1, 3.4, 5);
    private static final Product PEN = new Product("pen", Product.Unit.UNIT, 0, 0, 0);

    private final Shop shop = new Shop(1, "Corner", openOnMonday(), new Position(50.8, 4.3),
            Map.of(BREAD, new Article(BREAD, 1.5), MILK, new Article(MILK, 0.9)));

    @Test
    void sellsAllProductsOnlyWhenEachIsInStock() {
        assertTrue(shop.sellAllProducts(List.of(BREAD, MILK)));
        assertTrue(shop.sellAllProducts(List.of(new Product(MILK))));
        assertFalse(shop.sellAllProducts(List.of(BREAD, PEN)));
    }

    @Test
    void priceOfAListAddsPriceTimesAmount() {
        GroceryList list = new GroceryList("week", List.of(new ProductAmount(BREAD, 2), new ProductAmount(MILK, 3)));
        assertEquals(2 * 1.5 + 3 * 0.9, shop.getPriceOfList(list), 1e-9);
    }

    private static Schedule openOnMonday() {
        Schedule schedule = new Schedule();
        schedule.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(18, 0)), Day.MONDAY);
        return schedule;
    }
}
