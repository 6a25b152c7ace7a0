package be.ac.valtevel.infof307.g02.utils;

import be.ac.valtevel.infof307.g02.models.Article;
import be.ac.valtevel.infof307.g02.models.Shop;
import be.ac.valtevel.infof307.g02.views.FileSelectorView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.commons.csv.CSVFormat;

/**
 * Class in charge of exporting the articles of a {@link Shop} to a csv file.
 */
public class ArticlesExporter {

    private static String stockToCsvFormat(Shop shop) {
        StringBuilder sb = new StringBuilder();
        sb.append(Headers.toCSV());
        for (Article article : shop.getStock().values()) {
            // Quoted when it holds a comma or a quote, as the importer's CSV format reads it
            sb.append(CSVFormat.RFC4180.format(article.getProductName()));
            sb.append(',');
            sb.append(article.getProductUnitName());
            sb.append(',');
            sb.append(article.getPrice());
            sb.append(',');
            sb.append(article.getProductLipids());
            sb.append(',');
            sb.append(article.getProductProteins());
            sb.append(',');
            sb.append(article.getProductCarbohydrates());
            sb.append('\n');
        }
        return sb.toString();
    }

    private static void saveFile(String content, File file) throws IOException {
        try (FileWriter fileWriter = new FileWriter(file)) {
            fileWriter.write(content);
        }

    }

    /**
     * Allows to export articles from a shop to a csv file.
     *
     * @param shop The shop from which to export the articles.
     * @throws IOException if the file can't be written.
     */
    public static void exportFrom(Shop shop) throws IOException {
        String stringToSave = stockToCsvFormat(shop);
        FileSelectorView fileSelectorView = new FileSelectorView();
        File file = fileSelectorView.getSelectedFileToSave();
        if (file == null) {
            return;
        }
        if (!file.getName().contains(".csv")) {
            file = new File(file.getAbsolutePath() + ".csv");
        }
        saveFile(stringToSave, file);
    }

}
