/*
 * Tests ShopFilterer on two shops. Supermarket is open on Mondays from 8:00 to 12:00, about 0.1 km
 * from the user, and stocks milk. Bakery is open on Sundays from 14:00 to 18:00, about 11 km away,
 * and stocks nothing. Each filter checks one criterion alone, and then two criteria together,
 * which must keep only shops meeting all of them. The filter helper copies the day list into an
 * ArrayList before building FilterData.
 */
package be.ac.valtevel.infof307.g02.models;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ShopFiltererTest {
    private static final Position USER = new Position(50.85, 4.35);
    private static final Product MILK = new Product("Milk", Product.Unit.LITER, 1, 3, 5);

    /**
     * Builds a shop open on one day between the given times at the given latitude, with each
     * product stocked at price 1.
     */
    private static Shop shop(int id, String name, double latitude, Day day, Time open, Time close, Product... products) {
        Schedule schedule = new Schedule();
        schedule.addTimeSlot(new TimeSlot(open, close), day);
        Shop shop = new Shop(id, name, schedule, new Position(latitude, 4.35));
        for (Product product : products) {
            shop.addToStock(new Article(product, 1));
        }
        return shop;
    }

    private final Shop market = shop(1, "Supermarket", 50.851, Day.MONDAY, new Time(8, 0), new Time(12, 0), MILK);
    private final Shop bakery = shop(2, "Bakery", 50.95, Day.SUNDAY, new Time(14, 0), new Time(18, 0));
    private final ShopFilterer filterer = new ShopFilterer(List.of(market, bakery), USER);

    private List<Shop> filter(String name, int distance, List<Day> days, Time time, List<Product> products) {
        return filterer.filterShops(new FilterData(name, distance, new ArrayList<>(days), time, products));
    }

    @Test
    void emptyFilterKeepsEveryShop() {
        // Empty name, distance 0, no days, null time and no products apply no filtering; the order
        // of the shops is kept.
        assertEquals(List.of(market, bakery), filter("", 0, List.of(), null, List.of()));
    }

    @Test
    void eachCriterionRemovesTheShopsThatFailIt() {
        // The name matches a part of the shop name in another case.
        assertEquals(List.of(market), filter("MAR", 0, List.of(), null, List.of()));
        // A limit of 5 keeps the shop about 0.1 km away and drops the one about 11 km away.
        assertEquals(List.of(market), filter("", 5, List.of(), null, List.of()));
        assertEquals(List.of(bakery), filter("", 0, List.of(Day.SUNDAY), null, List.of()));
        // 18:00 is the bakery's closing minute and falls after the supermarket closes at 12:00.
        assertEquals(List.of(bakery), filter("", 0, List.of(), new Time(18, 0), List.of()));
        assertEquals(List.of(market), filter("", 0, List.of(), null, List.of(MILK)));
    }

    @Test
    void criteriaCombineAsAnd() {
        // The name keeps only the bakery and milk keeps only the supermarket, so together they
        // keep none.
        assertEquals(List.of(), filter("Bakery", 0, List.of(), null, List.of(MILK)));
        // No shop is open both Monday and Sunday, so asking for both days leaves none.
        assertEquals(List.of(), filter("", 0, List.of(Day.MONDAY, Day.SUNDAY), null, List.of()));
    }
}
