package be.ac.valtevel.infof307.g02.utils;

/**
 * Helper that contains the constant column names of CSV articles and other helpfull methods to manipulate them.
 */
enum Headers {
    Name, Unit, Price, Lipids, Proteins, Carbohydrates;

    public static String toCSV() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Headers header : Headers.values()) {
            stringBuilder.append(header.name()).append(",");
        }
        stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1) + "\n");
        return stringBuilder.toString();
    }
}
