package be.ac.valtevel.infof307.g02.utils;

import be.ac.valtevel.infof307.g02.controllers.ArticleImportationObserver;
import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.database.ShopDB;
import be.ac.valtevel.infof307.g02.exceptions.database.ArticleAlreadyInShopException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.ProductAlreadyExistsException;
import be.ac.valtevel.infof307.g02.exceptions.import_export.CSVNotConsistentException;
import be.ac.valtevel.infof307.g02.exceptions.import_export.HeadersNotConsistentException;
import be.ac.valtevel.infof307.g02.exceptions.import_export.NoFileSelectedException;
import be.ac.valtevel.infof307.g02.exceptions.import_export.RecordNotConsistentException;
import be.ac.valtevel.infof307.g02.models.Article;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.Shop;
import be.ac.valtevel.infof307.g02.views.FileSelectorView;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

/**
 * Utility class that allows to select articles files and import them into a shop.
 */
public class ArticleImporterFromFile {

    private ArticleImportationObserver observer;

    public ArticleImporterFromFile(ArticleImportationObserver observer) {
        this.observer = observer;
    }

    /**
     * Allows to select a file from the explorer and import articles into a shop if the file is properly formatted.
     * Properly formatted means that it is a ".csv", that the fields are present and correspond and products are consistent with the database.
     *
     * @param targetShop
     *      the shop in which to import articles
     * @throws DatabaseConnectionException if there is a problem while connecting to the database
     * @throws CSVNotConsistentException if the csv file is not consistent
     * @throws NoFileSelectedException if no file from the explorer was selected
     * @throws ArticleAlreadyInShopException if the article is already in the shop
     */
    public void importFrom(Shop targetShop) throws DatabaseConnectionException, CSVNotConsistentException, NoFileSelectedException, ArticleAlreadyInShopException {
        FileSelectorView fileSelectorView = new FileSelectorView();
        File file = fileSelectorView.getSelectedFileToOpen();
        if (file != null) {
            if (!file.getName().contains(".csv")) {
                file = new File(file.getAbsolutePath() + ".csv");
            }
            importData(file, targetShop);
        } else throw new NoFileSelectedException();
    }

    /**
     * Import articles into database and in the newly selected shop.
     * First checks if the file is consistent then imports the articles in the database.
     *
     * @param csvFile
     *      the selected csv file
     * @param targetShop
     *      the shop which will have articles added
     * @throws CSVNotConsistentException
     *      if the csv file is not consistent (see {@linkplain ArticleImporterFromFile#checkFileConsistency(List)}) or can't be read.
     * @throws DatabaseConnectionException
     *      if the import to database failed. See {@linkplain ArticleImporterFromFile#insertToDatabase(List, Shop)}.
     * @see CSVFormat for correct formatting for CSVParser
     */
    private void importData(File csvFile, Shop targetShop) throws CSVNotConsistentException, DatabaseConnectionException, ArticleAlreadyInShopException {
        try (Reader in = new FileReader(csvFile);
             CSVParser csvFileParser = CSVFormat.RFC4180.withFirstRecordAsHeader().parse(in)) {
            List<CSVRecord> records = csvFileParser.getRecords();
            List<Article> articlesToImport = checkFileConsistency(records);
            insertToDatabase(articlesToImport, targetShop);
        } catch (IOException | UncheckedIOException e) {
            // A file that can't be read, or parsed as with a quote left open, is told as not consistent
            throw new CSVNotConsistentException(" " + e.getMessage());
        } catch (RecordNotConsistentException | HeadersNotConsistentException e) {
            throw new CSVNotConsistentException(e.getMessage());
        }
    }

    /**
     * Checks if the file is consistent i.e: headers are correct and fields of articles are not missing/incorrect.
     *
     * @param records
     *      the articles to check
     * @return the list of Article extracted from their CSVRecord representation
     * @throws HeadersNotConsistentException
     *      if one of the necessary columns( see {@link Headers}) does not exist
     * @throws RecordNotConsistentException
     *      if one of the articles does not have the necessary fields or they are not consistent i.e. do not have the expected values/identifiers (num if num is expected for example)
     */
    private static List<Article> checkFileConsistency(List<CSVRecord> records) throws HeadersNotConsistentException, RecordNotConsistentException {
        // A file with only its header line holds no article to check or import
        if (!records.isEmpty()) {
            checkFileHeadersConsistency(records.get(0));
        }
        return checkContentConsistency(records);
    }

    /**
     * Import the articles into the database: if an article related to a product that does not exist, it is added to the database.
     * Then each article is added to it's corresponding shop; an article already in the shop is skipped.
     *
     * @param articlesToImport
     *      the articles to import
     * @throws DatabaseConnectionException if the product could not be added in the database. See {@linkplain ProductDB#addProduct(Product)}
     * @throws ArticleAlreadyInShopException if an article was already in the shop, once the others are imported.
     */
    private void insertToDatabase(List<Article> articlesToImport, Shop shop) throws DatabaseConnectionException, ArticleAlreadyInShopException {
        ProductDB productDB = new ProductDB();
        ShopDB shopDB = new ShopDB();
        int shopID = shop.getId();
        ArticleAlreadyInShopException skippedArticle = null;
        for (Article article : articlesToImport) {
            try {
                productDB.addProduct(article.getProduct());
            } catch (ProductAlreadyExistsException e) {
                //If we have the product we can simply insert the article
            }
            try {
                shopDB.insertArticleInShop(shopID, article);
                observer.articleImported(article);
            } catch (ArticleAlreadyInShopException e) {
                // Articles already in the shop are skipped, and told once the others are in
                skippedArticle = e;
            }
        }
        if (skippedArticle != null) {
            throw skippedArticle;
        }
    }

    private static void checkFileHeadersConsistency(CSVRecord headerRecords) throws HeadersNotConsistentException {
        if (!headerRecords.isConsistent()
            || !headerRecords.isMapped(Headers.Name.name())
            || !headerRecords.isMapped(Headers.Unit.name())
            || !headerRecords.isMapped(Headers.Price.name())) {
            throw new HeadersNotConsistentException("Headers are not consistent");
        }
    }

    /**
     * Check if everything concerning articles is consistent, i.e. the Product and price.
     * @param records
     *      records from the csv file
     * @throws RecordNotConsistentException
     *      if an article does not have necessary fields or the fields do not correspond to their expected values
     * @return the list of Article extracted from their CSVRecord representation
     */
    private static List<Article> checkContentConsistency(List<CSVRecord> records) throws RecordNotConsistentException {
        List<Article> articlesToImport = new ArrayList<>();
        for (CSVRecord record : records) {
            try {
                String name = record.get(Headers.Name).trim();
                Product.Unit unit = Product.Unit.create(record.get(Headers.Unit).trim());

                String price = record.get(Headers.Price).trim();
                String lipids = record.get(Headers.Lipids).trim();
                String proteins = record.get(Headers.Proteins).trim();
                String carbohydrates = record.get(Headers.Carbohydrates).trim();
                Product productToInsert = new Product(name, unit, Double.parseDouble(lipids), Double.parseDouble(proteins), Double.parseDouble(carbohydrates));
                Article articleToInsert = new Article(productToInsert, Double.parseDouble(price));
                articlesToImport.add(articleToInsert);
            } catch (IllegalArgumentException e) {
                // The record's raw fields, as a missing or unknown one leaves nothing parsed to show
                throw new RecordNotConsistentException(" " + String.join(" ", record));
            }

        }
        return articlesToImport;
    }
}
