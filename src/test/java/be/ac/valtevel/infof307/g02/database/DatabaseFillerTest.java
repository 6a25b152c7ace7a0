/*
 * Runs the fill command twice in a row, checking that the second run does not fail and that sample
 * user bob, shop Aldi and product milk are present afterwards.
 */
package be.ac.valtevel.infof307.g02.database;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DatabaseFillerTest {

    @Test
    void fillCommandCanRunAgainAndLeavesTheSampleData() throws Exception {
        DatabaseFiller.main(new String[0]);
        DatabaseFiller.main(new String[0]);
        assertTrue(new UserDB().getUserByName("bob").passwordMatches("bob123456789"));
        assertTrue(new ShopDB().getAllShops().stream().anyMatch(shop -> shop.getName().equals("Aldi")));
        assertEquals("milk", new ProductDB().getProduct("milk").getName());
    }
}
