/*
 * Reads constants.properties from the classpath and copies its values into the static fields of
 * Constants, parsing the numeric entries as doubles. loadAllConstants is the public entry point
 * and has to run before any code reads Constants.
 */
package be.ac.valtevel.infof307.g02.constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConstantsLoader {

    private static final String CONSTANTS_PROPERTIES_FILENAME = "constants.properties";

    private static void load(String filename) {
        try (InputStream stream = ConstantsLoader.class.getClassLoader().getResourceAsStream(filename)) {
            Properties properties = new Properties();
            properties.load(stream);
            // Fields are assigned one after another, so a value that fails to parse stops the copy
            // at that point.
            read(properties);
        } catch (IOException | RuntimeException e) {
            // stay with default values
        }
    }

    public static void loadAllConstants() {
        load(CONSTANTS_PROPERTIES_FILENAME);
    }

    private static void read(Properties properties) {
        // Some property keys differ from the field names: COST_PER_KM fills PRICE_PER_KM, and the
        // singular PROTEIN and LIPID keys fill the plural fields. Double.parseDouble throws on a
        // missing or non-numeric value, which load catches.
        Constants.PRICE_PER_KM = Double.parseDouble(properties.getProperty("COST_PER_KM"));

        Constants.PRODUCTION_DATABASE_PATH = properties.getProperty("PRODUCTION_DATABASE_PATH");
        Constants.TEST_DATABASE_PATH = properties.getProperty("TEST_DATABASE_PATH");

        Constants.CSS_FILE_PATH = properties.getProperty("CSS_FILE_PATH");
        Constants.FXML_FOLDER_PATH = properties.getProperty("FXML_FOLDER_PATH");

        Constants.DEFAULT_LAT = Double.parseDouble(properties.getProperty("DEFAULT_LAT"));
        Constants.DEFAULT_LNG = Double.parseDouble(properties.getProperty("DEFAULT_LNG"));

        Constants.TWIG_PATH = properties.getProperty("TWIG_PATH");

        Constants.PROTEINS_CALORIES_PER_GRAM = Double.parseDouble(properties.getProperty("PROTEIN_CALORIES_PER_GRAM"));
        Constants.LIPIDS_CALORIES_PER_GRAM = Double.parseDouble(properties.getProperty("LIPID_CALORIES_PER_GRAM"));
        Constants.CARBOHYDRATE_CALORIES_PER_GRAM = Double.parseDouble(properties.getProperty("CARBOHYDRATE_CALORIES_PER_GRAM"));

        Constants.KEYSTORE_FILE_PATH = properties.getProperty("KEYSTORE_FILE_PATH");
        Constants.KEYSTORE_RESOURCE_PATH = properties.getProperty("KEYSTORE_RESOURCE_PATH");
    }
}
