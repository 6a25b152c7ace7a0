package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.constants.ConstantsLoader;

/**
 * Loads the tests' settings, which name the test database and a test keystore, and refills that
 * database with DatabaseFiller's sample data. It reloads the settings each time, since other
 * tests do too.
 */
public final class TestData {
    private TestData() {
    }

    public static void fill() throws Exception {
        ConstantsLoader.loadAllConstants();
        Constants.IN_TEST_MODE = true;
        DatabaseFiller.fillDatabase();
    }
}
