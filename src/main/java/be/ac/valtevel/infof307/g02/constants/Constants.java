/*
 * Holds application-wide settings as mutable static fields, filled in at startup by
 * ConstantsLoader and then read across the program. Any field the loader doesn't reach keeps its
 * Java default: null, 0.0 or false.
 */
package be.ac.valtevel.infof307.g02.constants;

public final class Constants {

    /**
     * Set to false by MainApplication.main before launch.
     */
    public static boolean IN_TEST_MODE;

    public static double PRICE_PER_KM;

    public static String PRODUCTION_DATABASE_PATH;
    public static String TEST_DATABASE_PATH;

    public static String CSS_FILE_PATH;
    public static String FXML_FOLDER_PATH;

    public static String TWIG_PATH;

    public static double DEFAULT_LAT;
    public static double DEFAULT_LNG;

    public static double PROTEINS_CALORIES_PER_GRAM;
    public static double LIPIDS_CALORIES_PER_GRAM;
    public static double CARBOHYDRATE_CALORIES_PER_GRAM;

    public static String KEYSTORE_FILE_PATH;
    public static String KEYSTORE_RESOURCE_PATH;
}
