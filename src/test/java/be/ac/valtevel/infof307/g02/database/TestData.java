package be.ac.valtevel.infof307.g02.database;

/**
 * Lets the tests refill the test database with DatabaseFiller's sample data.
 */
public final class TestData {
    private TestData() {
    }

    public static void fill() throws Exception {
        DatabaseFiller.fillDatabase();
    }
}
