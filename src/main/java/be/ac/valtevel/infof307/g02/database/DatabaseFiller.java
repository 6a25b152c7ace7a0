/*
 * Builds a fixed set of sample data and writes it into the application's database, starting from
 * an emptied database and key store. main loads constants, prepares the key store, clears it and
 * then calls fillDatabase, which does all the inserting. fillDatabase creates the products, saves
 * them, builds shared opening-hour schedules, then assembles one stock map per shop and saves each
 * shop. Article variables are reassigned between shops rather than rebuilt, so each shop inherits
 * every value the earlier blocks left in place. Finally it saves users, sets up their cryptography
 * and stores one grocery list.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.constants.ConstantsLoader;
import be.ac.valtevel.infof307.g02.models.Article;
import be.ac.valtevel.infof307.g02.models.Day;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Position;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.models.Schedule;
import be.ac.valtevel.infof307.g02.models.Shop;
import be.ac.valtevel.infof307.g02.models.Time;
import be.ac.valtevel.infof307.g02.models.TimeSlot;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.utils.CryptoSingleton;
import be.ac.valtevel.infof307.g02.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class inserts the data into the database.
 */
public final class DatabaseFiller {

    /**
     * Entry point launching the DB filling
     *
     * @param args Unused
     * @throws Exception if DB is not accessible
     */
    public static void main(String[] args) throws Exception {
        // Constants are loaded before any other step, so the key store setup and the database
        // connection below start with them in place.
        ConstantsLoader.loadAllConstants();
        Utils.setupKeyStore();
        // The key store is opened with the same singleton connection that fillDatabase later
        // fetches and empties.
        KeyStorer keyStorer = new KeyStorer(DatabaseConnectionSingleton.getDatabaseConnection());
        /* Clear out all old keys from the keystore before regenerating the database. */
        keyStorer.emptyKeyStore();
        // The key store is cleared first and the database is refilled after it, so the regenerated
        // users below get their crypto setup in a store holding no earlier keys.
        fillDatabase();
    }

    /**
     * Fills the database with created objects.
     *
     * @throws Exception if DB is not accessible
     */
    static void fillDatabase() throws Exception {
        System.out.println("Filling Database...");
        // The connection is the shared singleton, not a new one, so emptying it here affects every
        // other user of DatabaseConnectionSingleton in this process.
        DatabaseConnection db = DatabaseConnectionSingleton.getDatabaseConnection();
        // Emptying comes before every insert, so each run rebuilds the whole data set instead of
        // adding to what an earlier run left.
        db.empty();

        // These three database helpers are created once and reused for every insert below; users
        // get their own helper further down.
        ShopDB shopDB = new ShopDB();
        ProductDB productDB = new ProductDB();
        GroceryListDB groceryBD = new GroceryListDB();


        // The three doubles after the unit are passed to Product unchanged; several products below
        // pass all zeros, and the same Product instances are reused later as stock keys and
        // grocery items.
        Product prod1 = new Product("banana", Product.Unit.KG, 0.3, 1.1, 23.);
        Product prod2 = new Product("tomato", Product.Unit.KG, 0.2, 0.9, 3.9);
        Product prod3 = new Product("salt", Product.Unit.KG, 0., 0., 0.);
        Product prod4 = new Product("milk", Product.Unit.LITER, 1., 3.4, 5.);
        Product prod5 = new Product("water", Product.Unit.LITER, 0., 0., 0.);
        Product prod6 = new Product("kiwi", Product.Unit.UNIT, 0.3, 1.1, 23.);
        Product prod7 = new Product("egg", Product.Unit.UNIT, 11., 13., 1.1);
        Product prod8 = new Product("computer", Product.Unit.UNIT, 0., 0., 0.);
        Product prod9 = new Product("pen", Product.Unit.UNIT, 0., 0., 0.);
        Product prod10 = new Product("cola", Product.Unit.LITER, 0., 0.1, 10.);
        Product prod11 = new Product("dürum", Product.Unit.UNIT, 5., 0.1, 10.);
        Product prod12 = new Product("beer", Product.Unit.LITER, 0.1, 0.1, 0.3);
        Product prod13 = new Product("pizza", Product.Unit.UNIT, 3., 0.5, 1.5);
        Product prod14 = new Product("root", Product.Unit.LITER, 0., 0., 0.1);
        Product prod15 = new Product("bottle of Henri Jayer Richebourg Grand Cru", Product.Unit.UNIT, 0., 0.1, 4.);
        Product prod16 = new Product("vodka", Product.Unit.LITER, 0., 0.1, 10.);
        Product prod17 = new Product("nuggets", Product.Unit.KG, 4., 6.2, 0.);
        Product prod18 = new Product("red wine", Product.Unit.LITER, 0., 0., 0.);
        Product prod19 = new Product("bread", Product.Unit.KG, 0.1, 0., 0.);
        Product prod20 = new Product("pasta", Product.Unit.KG, 0., 0., 0.0);
        Product prod21 = new Product("barley sugar", Product.Unit.UNIT, 0., 0., 9.0);
        Product prod22 = new Product("ice cube", Product.Unit.KG, 0., 0., 0.0);
        Product prod23 = new Product("ice berg", Product.Unit.KG, 0., 0., 0.0);
        Product prod24 = new Product("chewing gum", Product.Unit.UNIT, 0., 0., 1.5);
        Product prod25 = new Product("mussles", Product.Unit.KG, 0.8, 0., 0.);

        // All 25 products are saved before any shop or grocery list refers to them, including ones
        // that no shop stocks until much later.
        productDB.addProduct(prod1);
        productDB.addProduct(prod2);
        productDB.addProduct(prod3);
        productDB.addProduct(prod4);
        productDB.addProduct(prod5);
        productDB.addProduct(prod6);
        productDB.addProduct(prod7);
        productDB.addProduct(prod8);
        productDB.addProduct(prod9);
        productDB.addProduct(prod10);
        productDB.addProduct(prod11);
        productDB.addProduct(prod12);
        productDB.addProduct(prod13);
        productDB.addProduct(prod14);
        productDB.addProduct(prod15);
        productDB.addProduct(prod16);
        productDB.addProduct(prod17);
        productDB.addProduct(prod18);
        productDB.addProduct(prod19);
        productDB.addProduct(prod20);
        productDB.addProduct(prod21);
        productDB.addProduct(prod22);
        productDB.addProduct(prod23);
        productDB.addProduct(prod24);
        productDB.addProduct(prod25);

        // Sixteen positions are built here, one per shop, and each is used by exactly one Shop
        // below; the numbers are passed straight to Position.
        Position pos1 = new Position(50.849319, 4.356506); // Carrefour Market
        Position pos2 = new Position(50.849319, 4.357506); // Colruyt
        Position pos3 = new Position(50.849319, 4.355506); // ALDI
        Position pos4 = new Position(50.8444, 4.3559); // NoName
        Position pos5 = new Position(50.818035, 4.392899); // Snack Shop's
        Position pos6 = new Position(50.816853, 4.389188); // Carrefour Market Ixelles
        Position pos7 = new Position(50.822681, 4.403984); // Delhaize Hankar
        Position pos8 = new Position(50.825003, 4.397895); // Colruyt Auderghem
        Position pos9 = new Position(49.544069, 5.796673); // Auchan Mont-St-Martin
        Position pos10 = new Position(49.613527, 5.812718); // CORA Messancy
        Position pos11 = new Position(66.503179, 25.729522); // Santa's Shop
        Position pos12 = new Position(50.844953, 4.385596); // Roots Store
        Position pos13 = new Position(50.845053, 4.417025); // Picard
        Position pos14 = new Position(50.832076, 4.356523); // Mig's World Wines
        Position pos15 = new Position(50.815223, 4.389063); // Okay
        Position pos16 = new Position(50.816018, 4.389834); // PAKI

        // schedule template
        Schedule schedule = new Schedule();
        // One Schedule instance is passed to most shops below, so they all share the same object.
        // Days here get either one slot or a morning and an afternoon slot, and Wednesday has only
        // a morning.
        schedule.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(12, 0)), Day.MONDAY);
        schedule.addTimeSlot(new TimeSlot(new Time(14, 0), new Time(18, 0)), Day.MONDAY);
        schedule.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(12, 0)), Day.TUESDAY);
        schedule.addTimeSlot(new TimeSlot(new Time(14, 0), new Time(18, 0)), Day.TUESDAY);
        schedule.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(12, 0)), Day.WEDNESDAY);
        schedule.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(12, 0)), Day.THURSDAY);
        schedule.addTimeSlot(new TimeSlot(new Time(14, 0), new Time(18, 0)), Day.THURSDAY);
        schedule.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(12, 0)), Day.FRIDAY);
        schedule.addTimeSlot(new TimeSlot(new Time(14, 0), new Time(19, 0)), Day.FRIDAY);
        // Sunday and PUBLIC_HOLIDAY get no slot in this template.
        schedule.addTimeSlot(new TimeSlot(new Time(9, 0), new Time(20, 0)), Day.SATURDAY);

        //schedule template
        Schedule schedule2 = new Schedule();
        // Unlike the first template, this one has no Monday slot but adds Sunday and
        // PUBLIC_HOLIDAY mornings; only one shop below uses it.
        schedule2.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(12, 0)), Day.TUESDAY);
        schedule2.addTimeSlot(new TimeSlot(new Time(14, 0), new Time(18, 0)), Day.TUESDAY);
        // Wednesday gets a single slot that ends on a half hour instead of the usual morning and
        // afternoon pair.
        schedule2.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(14, 30)), Day.WEDNESDAY);
        schedule2.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(12, 0)), Day.THURSDAY);
        schedule2.addTimeSlot(new TimeSlot(new Time(14, 0), new Time(18, 0)), Day.THURSDAY);
        schedule2.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(12, 0)), Day.FRIDAY);
        schedule2.addTimeSlot(new TimeSlot(new Time(14, 0), new Time(19, 0)), Day.FRIDAY);
        schedule2.addTimeSlot(new TimeSlot(new Time(9, 0), new Time(20, 0)), Day.SATURDAY);
        schedule2.addTimeSlot(new TimeSlot(new Time(9, 30), new Time(12, 30)), Day.SUNDAY);
        schedule2.addTimeSlot(new TimeSlot(new Time(9, 30), new Time(12, 30)), Day.PUBLIC_HOLIDAY);

        //schedule template
        Schedule schedule3 = new Schedule();
        // This template also lacks Monday and leaves Wednesday empty, and Thursday only has the
        // afternoon slot.
        schedule3.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(12, 0)), Day.TUESDAY);
        schedule3.addTimeSlot(new TimeSlot(new Time(14, 0), new Time(18, 0)), Day.TUESDAY);
        schedule3.addTimeSlot(new TimeSlot(new Time(14, 0), new Time(18, 0)), Day.THURSDAY);
        schedule3.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(12, 0)), Day.FRIDAY);
        schedule3.addTimeSlot(new TimeSlot(new Time(14, 0), new Time(19, 0)), Day.FRIDAY);
        schedule3.addTimeSlot(new TimeSlot(new Time(9, 0), new Time(20, 0)), Day.SATURDAY);
        schedule3.addTimeSlot(new TimeSlot(new Time(9, 30), new Time(12, 30)), Day.SUNDAY);
        schedule3.addTimeSlot(new TimeSlot(new Time(9, 30), new Time(12, 30)), Day.PUBLIC_HOLIDAY);

        //schedule template
        Schedule schedule4 = new Schedule();
        // No slot crosses midnight: late opening is split into an evening slot ending at 23:59 and
        // a separate slot starting at 0:00 on the following day.
        schedule4.addTimeSlot(new TimeSlot(new Time(0, 0), new Time(3, 0)), Day.MONDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(18, 0), new Time(23, 59)), Day.MONDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(0, 0), new Time(3, 0)), Day.TUESDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(18, 0), new Time(23, 59)), Day.TUESDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(0, 0), new Time(3, 0)), Day.WEDNESDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(18, 0), new Time(23, 59)), Day.WEDNESDAY);
        // Thursday's early slot runs to 6:00 and Saturday, Sunday and PUBLIC_HOLIDAY run to 7:00,
        // while the other days stop at 3:00.
        schedule4.addTimeSlot(new TimeSlot(new Time(0, 0), new Time(6, 0)), Day.THURSDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(18, 0), new Time(23, 59)), Day.THURSDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(0, 0), new Time(3, 0)), Day.FRIDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(18, 0), new Time(23, 59)), Day.FRIDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(0, 0), new Time(7, 0)), Day.SATURDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(18, 0), new Time(23, 59)), Day.SATURDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(0, 0), new Time(7, 0)), Day.SUNDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(18, 0), new Time(23, 59)), Day.SUNDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(0, 0), new Time(7, 0)), Day.PUBLIC_HOLIDAY);
        schedule4.addTimeSlot(new TimeSlot(new Time(18, 0), new Time(23, 59)), Day.PUBLIC_HOLIDAY);

        //schedule template
        Schedule schedule5 = new Schedule();
        // This template holds a single slot on PUBLIC_HOLIDAY and none on any ordinary weekday.
        schedule5.addTimeSlot(new TimeSlot(new Time(11, 0), new Time(17, 30)), Day.PUBLIC_HOLIDAY);

        // Each Article wraps one of the products above with the value given as its second
        // argument; prod15, prod22, prod23 and prod25 get no Article here and only appear in later
        // shops.
        Article art1 = new Article(prod1, 4.99);
        Article art2 = new Article(prod2, 3.78);
        Article art3 = new Article(prod3, 2.49);
        Article art4 = new Article(prod4, 1.49);
        Article art5 = new Article(prod5, 0.99);
        Article art6 = new Article(prod6, 0.35);
        Article art7 = new Article(prod7, 0.2);
        Article art8 = new Article(prod8, 1499.9);
        Article art9 = new Article(prod9, 1.99);
        Article art10 = new Article(prod10, 6.66);
        Article art11 = new Article(prod11, 4.50);
        Article art12 = new Article(prod12, 1.80);
        Article art13 = new Article(prod13, 4.99);
        Article art14 = new Article(prod14, 15.);
        Article art16 = new Article(prod16, 16.99);
        Article art17 = new Article(prod17, 7.49);
        Article art18 = new Article(prod18, 7.99);
        Article art19 = new Article(prod19, 1.49);
        Article art20 = new Article(prod20, 2.19);
        Article art21 = new Article(prod21, 3.5);
        Article art24 = new Article(prod24, 2.);

        // Stock maps are keyed by the article's own product, so one shop lists each product once.
        Map<Product, Article> stock = new HashMap<Product, Article>();

        stock.put(art1.getProduct(), art1);
        stock.put(art2.getProduct(), art2);
        stock.put(art3.getProduct(), art3);
        stock.put(art4.getProduct(), art4);
        stock.put(art5.getProduct(), art5);
        stock.put(art6.getProduct(), art6);
        stock.put(art7.getProduct(), art7);
        // art8 is skipped here, so the first shop does not stock prod8; it appears only in the
        // Auchan Mont-st-martin stock further down.
        stock.put(art9.getProduct(), art9);
        stock.put(art10.getProduct(), art10);
        stock.put(art12.getProduct(), art12);
        stock.put(art13.getProduct(), art13);
        stock.put(art17.getProduct(), art17);
        stock.put(art18.getProduct(), art18);
        stock.put(art19.getProduct(), art19);
        stock.put(art20.getProduct(), art20);
        stock.put(art21.getProduct(), art21);
        stock.put(art24.getProduct(), art24);

        // Every shop built below also passes 1 as its first argument.
        Shop shop1 = new Shop(1, "Carrefour Market", schedule, pos1, stock);
        shopDB.addShop(shop1);

        // Only these four articles are replaced before the next shop, so that shop reuses every
        // other article variable with the values set above.
        art1 = new Article(prod1, 3.89);
        art5 = new Article(prod5, 1.09);
        art17 = new Article(prod17, 8.89);
        art20 = new Article(prod20, 2.09);

        // A new map is created for each shop instead of clearing the old one, so the map handed to
        // the previous Shop is never changed afterwards.
        stock = new HashMap<Product, Article>();

        stock.put(art1.getProduct(), art1);
        stock.put(art2.getProduct(), art2);
        stock.put(art3.getProduct(), art3);
        stock.put(art4.getProduct(), art4);
        stock.put(art5.getProduct(), art5);
        stock.put(art6.getProduct(), art6);
        stock.put(art7.getProduct(), art7);
        stock.put(art9.getProduct(), art9);
        stock.put(art10.getProduct(), art10);
        stock.put(art12.getProduct(), art12);
        stock.put(art13.getProduct(), art13);
        stock.put(art17.getProduct(), art17);
        stock.put(art18.getProduct(), art18);
        stock.put(art19.getProduct(), art19);
        stock.put(art20.getProduct(), art20);
        stock.put(art24.getProduct(), art24);

        Shop shop6 = new Shop(1, "Carrefour Market Ixelles", schedule, pos6, stock);
        shopDB.addShop(shop6);

        // The replacements accumulate: art1 is now 5.89 after 4.99 and 3.89, and it stays 5.89
        // until the next reassignment.
        art1 = new Article(prod1, 5.89);
        art12 = new Article(prod12, 3.09);
        art17 = new Article(prod17, 7.99);
        art24 = new Article(prod24, 2.99);

        stock = new HashMap<Product, Article>();

        stock.put(art1.getProduct(), art1);
        stock.put(art2.getProduct(), art2);
        stock.put(art3.getProduct(), art3);
        stock.put(art4.getProduct(), art4);
        stock.put(art5.getProduct(), art5);
        stock.put(art6.getProduct(), art6);
        stock.put(art7.getProduct(), art7);
        stock.put(art9.getProduct(), art9);
        stock.put(art10.getProduct(), art10);
        stock.put(art12.getProduct(), art12);
        stock.put(art13.getProduct(), art13);
        stock.put(art17.getProduct(), art17);
        stock.put(art18.getProduct(), art18);
        stock.put(art19.getProduct(), art19);
        stock.put(art20.getProduct(), art20);
        stock.put(art24.getProduct(), art24);

        Shop shop7 = new Shop(1, "Delhaize Hankar", schedule, pos7, stock);
        shopDB.addShop(shop7);

        // From here art1 is 5.49; it becomes 5.62 for the next shop, stays 5.62 for the one after
        // that, and returns to 5.49 further down.
        art1 = new Article(prod1, 5.49);
        art2 = new Article(prod2, 4.09);
        art17 = new Article(prod17, 3.0);
        art19 = new Article(prod19, 2.79);

        stock = new HashMap<Product, Article>();

        stock.put(art1.getProduct(), art1);
        stock.put(art2.getProduct(), art2);
        stock.put(art3.getProduct(), art3);
        stock.put(art4.getProduct(), art4);
        stock.put(art5.getProduct(), art5);
        stock.put(art6.getProduct(), art6);
        stock.put(art7.getProduct(), art7);
        stock.put(art9.getProduct(), art9);
        stock.put(art10.getProduct(), art10);
        stock.put(art12.getProduct(), art12);
        stock.put(art13.getProduct(), art13);
        // art16 enters a stock map for the first time here, still with the value set when it was
        // created.
        stock.put(art16.getProduct(), art16);
        stock.put(art17.getProduct(), art17);
        stock.put(art18.getProduct(), art18);
        stock.put(art19.getProduct(), art19);
        stock.put(art20.getProduct(), art20);
        stock.put(art24.getProduct(), art24);

        Shop shop8 = new Shop(1, "Colruyt Auderghem", schedule, pos8, stock);
        shopDB.addShop(shop8);

        // art3 changes here for the first time, to 8.0, and that value then carries into every
        // later shop that stocks art3.
        art1 = new Article(prod1, 5.62);
        art2 = new Article(prod2, 4.14);
        art3 = new Article(prod3, 8.0);
        art24 = new Article(prod24, 2.79);

        stock = new HashMap<Product, Article>();

        stock.put(art1.getProduct(), art1);
        stock.put(art2.getProduct(), art2);
        stock.put(art3.getProduct(), art3);
        stock.put(art4.getProduct(), art4);
        stock.put(art5.getProduct(), art5);
        stock.put(art6.getProduct(), art6);
        stock.put(art7.getProduct(), art7);
        // This is the only shop whose stock includes art8.
        stock.put(art8.getProduct(), art8);
        stock.put(art9.getProduct(), art9);
        stock.put(art10.getProduct(), art10);
        stock.put(art12.getProduct(), art12);
        stock.put(art13.getProduct(), art13);
        stock.put(art17.getProduct(), art17);
        stock.put(art18.getProduct(), art18);
        stock.put(art19.getProduct(), art19);
        stock.put(art20.getProduct(), art20);
        stock.put(art24.getProduct(), art24);

        Shop shop9 = new Shop(1, "Auchan Mont-st-martin", schedule, pos9, stock);
        shopDB.addShop(shop9);

        // art1 is not reassigned before this block, so this shop keeps the 5.62 set for the
        // previous one.
        art4 = new Article(prod4, 2.45);
        art6 = new Article(prod6, 0.80);
        art9 = new Article(prod9, 0.99);
        art24 = new Article(prod24, 2.35);

        stock = new HashMap<Product, Article>();

        stock.put(art1.getProduct(), art1);
        stock.put(art2.getProduct(), art2);
        stock.put(art3.getProduct(), art3);
        stock.put(art4.getProduct(), art4);
        stock.put(art5.getProduct(), art5);
        stock.put(art6.getProduct(), art6);
        stock.put(art7.getProduct(), art7);
        stock.put(art9.getProduct(), art9);
        stock.put(art10.getProduct(), art10);
        stock.put(art12.getProduct(), art12);
        stock.put(art13.getProduct(), art13);
        stock.put(art17.getProduct(), art17);
        stock.put(art18.getProduct(), art18);
        stock.put(art19.getProduct(), art19);
        stock.put(art20.getProduct(), art20);
        stock.put(art24.getProduct(), art24);

        Shop shop10 = new Shop(1, "Cora Messancy", schedule, pos10, stock);
        shopDB.addShop(shop10);

        // art15 is declared here rather than with the others because no earlier shop stocks
        // prod15.
        art1 = new Article(prod1, 5.49);
        art2 = new Article(prod2, 4.09);
        art13 = new Article(prod13, 11.0);
        Article art15 = new Article(prod15, 19999.99);

        stock = new HashMap<Product, Article>();

        stock.put(art1.getProduct(), art1);
        stock.put(art2.getProduct(), art2);
        stock.put(art3.getProduct(), art3);
        stock.put(art4.getProduct(), art4);
        stock.put(art5.getProduct(), art5);
        stock.put(art6.getProduct(), art6);
        stock.put(art7.getProduct(), art7);
        stock.put(art9.getProduct(), art9);
        stock.put(art10.getProduct(), art10);
        stock.put(art12.getProduct(), art12);
        stock.put(art13.getProduct(), art13);
        stock.put(art17.getProduct(), art17);
        stock.put(art18.getProduct(), art18);
        stock.put(art19.getProduct(), art19);
        stock.put(art20.getProduct(), art20);
        // art15 replaces art24 in this shop's list, so this shop does not stock prod24.
        stock.put(art15.getProduct(), art15);

        Shop shop15 = new Shop(1, "Okay Ixelles", schedule, pos15, stock);
        shopDB.addShop(shop15);

        // Only art9 and art20 change; the next two shops then take the same article variables,
        // giving both the same stock and values.
        art9 = new Article(prod9, 1.89);
        art20 = new Article(prod20, 2.49);

        stock = new HashMap<Product, Article>();

        // art6 and art12 are left out of this list and the next one, so those two shops do not
        // stock prod6 or prod12.
        stock.put(art1.getProduct(), art1);
        stock.put(art2.getProduct(), art2);
        stock.put(art3.getProduct(), art3);
        stock.put(art4.getProduct(), art4);
        stock.put(art5.getProduct(), art5);
        stock.put(art7.getProduct(), art7);
        stock.put(art9.getProduct(), art9);
        stock.put(art10.getProduct(), art10);
        stock.put(art13.getProduct(), art13);
        stock.put(art17.getProduct(), art17);
        stock.put(art18.getProduct(), art18);
        stock.put(art19.getProduct(), art19);
        stock.put(art20.getProduct(), art20);
        stock.put(art24.getProduct(), art24);

        Shop shop3 = new Shop(1, "Aldi", schedule, pos3, stock);
        shopDB.addShop(shop3);

        // No article is reassigned between the previous shop and this one, so both stocks hold the
        // same Article instances.
        stock = new HashMap<Product, Article>();

        stock.put(art1.getProduct(), art1);
        stock.put(art2.getProduct(), art2);
        stock.put(art3.getProduct(), art3);
        stock.put(art4.getProduct(), art4);
        stock.put(art5.getProduct(), art5);
        stock.put(art7.getProduct(), art7);
        stock.put(art9.getProduct(), art9);
        stock.put(art10.getProduct(), art10);
        stock.put(art13.getProduct(), art13);
        stock.put(art17.getProduct(), art17);
        stock.put(art18.getProduct(), art18);
        stock.put(art19.getProduct(), art19);
        stock.put(art20.getProduct(), art20);
        stock.put(art24.getProduct(), art24);

        Shop shop4 = new Shop(1, "NoName", schedule, pos4, stock);
        shopDB.addShop(shop4);

        // Nine values change at once here; art12 and art13 keep their earlier values since they
        // are not reassigned.
        art1 = new Article(prod1, 4.49);
        art2 = new Article(prod2, 3.2);
        art4 = new Article(prod4, 1.39);
        art5 = new Article(prod5, 0.79);
        art7 = new Article(prod7, 0.12);
        art10 = new Article(prod10, 5.66);
        art18 = new Article(prod18, 7.49);
        art19 = new Article(prod19, 0.99);
        art20 = new Article(prod20, 1.99);

        stock = new HashMap<Product, Article>();

        // art9 and art17 are not put into this map, so this shop stocks neither prod9 nor prod17.
        stock.put(art1.getProduct(), art1);
        stock.put(art2.getProduct(), art2);
        stock.put(art3.getProduct(), art3);
        stock.put(art4.getProduct(), art4);
        stock.put(art5.getProduct(), art5);
        stock.put(art7.getProduct(), art7);
        stock.put(art10.getProduct(), art10);
        stock.put(art12.getProduct(), art12);
        stock.put(art13.getProduct(), art13);
        stock.put(art18.getProduct(), art18);
        stock.put(art19.getProduct(), art19);
        stock.put(art20.getProduct(), art20);

        Shop shop2 = new Shop(1, "Colruyt", schedule, pos2, stock);
        shopDB.addShop(shop2);

        // From here on the shops each stock only a few products, each built from one of the
        // article variables, reassigned or not.
        art15 = new Article(prod15, 13652.0);
        art18 = new Article(prod18, 10.99);

        stock = new HashMap<Product, Article>();

        stock.put(art15.getProduct(), art15);
        stock.put(art18.getProduct(), art18);

        // This shop uses the third schedule template instead of the shared first one.
        Shop shop14 = new Shop(1, "Mig's World Wines", schedule3, pos14, stock);
        shopDB.addShop(shop14);

        stock = new HashMap<Product, Article>();

        // art14 was created at the start and never reassigned, and this is the only map that holds
        // it.
        stock.put(art14.getProduct(), art14);

        Shop shop12 = new Shop(1, "Roots Store", schedule3, pos12, stock);
        shopDB.addShop(shop12);

        // art10 is reassigned just for this shop; art11 is put in a map here for the first time
        // since its creation.
        art10 = new Article(prod10, 4.50);

        stock = new HashMap<Product, Article>();

        stock.put(art10.getProduct(), art10);
        stock.put(art11.getProduct(), art11);

        Shop shop5 = new Shop(1, "snack Shop's", schedule, pos5, stock);
        shopDB.addShop(shop5);

        // art21 changes value here, and art22 and art23 are created just for this shop's stock.
        art21 = new Article(prod21, 0.01);
        Article art22 = new Article(prod22, 0.01);
        Article art23 = new Article(prod23, 0.01);

        stock = new HashMap<Product, Article>();

        stock.put(art21.getProduct(), art21);
        stock.put(art22.getProduct(), art22);
        stock.put(art23.getProduct(), art23);

        // With schedule5 this shop has a slot only on PUBLIC_HOLIDAY.
        Shop shop11 = new Shop(1, "Santa's Shop", schedule5, pos11, stock);
        shopDB.addShop(shop11);

        // Five values are replaced for this shop, which uses the schedule with late-night slots.
        art10 = new Article(prod10, 6.00);
        art12 = new Article(prod12, 3.00);
        art16 = new Article(prod16, 22.00);
        art18 = new Article(prod18, 18.00);
        art24 = new Article(prod24, 3.00);

        stock = new HashMap<Product, Article>();

        stock.put(art10.getProduct(), art10);
        stock.put(art12.getProduct(), art12);
        stock.put(art16.getProduct(), art16);
        stock.put(art18.getProduct(), art18);
        stock.put(art24.getProduct(), art24);

        Shop shop16 = new Shop(1, "PAKI", schedule4, pos16, stock);
        shopDB.addShop(shop16);

        // art22 is reassigned from the value the previous shop's stock used, and art25 is the only
        // Article ever built for prod25.
        art13 = new Article(prod13, 4.00);
        art17 = new Article(prod17, 6.99);
        art22 = new Article(prod22, 1.79);
        Article art25 = new Article(prod25, 9.99);

        stock = new HashMap<Product, Article>();

        stock.put(art13.getProduct(), art13);
        stock.put(art17.getProduct(), art17);
        stock.put(art22.getProduct(), art22);
        stock.put(art25.getProduct(), art25);

        // This is the only shop using the second schedule template, and it is the last shop saved.
        Shop shop13 = new Shop(1, "Picard", schedule2, pos13, stock);
        shopDB.addShop(shop13);


        // Users are created only after all shops are saved, each being added to the database
        // before its cryptography is set up.
        UserDB userDB = new UserDB();

        User user1 = new User("bob", "bob123456789");
        userDB.addUser(user1);
        // setupCryptoForUser runs for this user before the grocery list is stored, so
        // addGroceryList is called only after it.
        CryptoSingleton.setupCryptoForUser(user1);

        // Each ProductAmount pairs one of the saved Product instances with a quantity; here two of
        // prod1 and one of prod2.
        ProductAmount item1 = new ProductAmount(prod1, 2.);
        ProductAmount item2 = new ProductAmount(prod2, 1.);

        // Arrays.asList gives a fixed-size list backed by its arguments, so the two items cannot
        // be added to or removed from through it.
        List<ProductAmount> itemList = Arrays.asList(item1, item2);
        GroceryList list = new GroceryList("mylist", itemList);
        // The grocery list is stored with the user it belongs to, and it is the only list created
        // by this filler.
        groceryBD.addGroceryList(user1, list);

        // The second and third users are saved the same way: addUser first, then
        // setupCryptoForUser, and neither gets a grocery list.
        User user2 = new User("a", "a123456789");
        User admin = new User("admin", "admin123");
        userDB.addUser(user2);
        CryptoSingleton.setupCryptoForUser(user2);
        userDB.addUser(admin);
        CryptoSingleton.setupCryptoForUser(admin);
        // Reaching this line means every insert above finished without throwing; any exception
        // ends the fill early and leaves it incomplete.
        System.out.println("Done.");
    }
}
