/*
 * Tests importing a CSV file of articles into the shop named Aldi. Each case writes the CSV into a
 * temporary folder and runs the import with that file passed to the file dialog. It then returns
 * whatever the import threw. The first test checks that a bad header or any bad record rejects the
 * whole file with CSVNotConsistentException. The second test checks that the observer still
 * receives the articles the import accepts, even though the import throws
 * ArticleAlreadyInShopException.
 */
package be.ac.valtevel.infof307.g02.utils;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.controllers.ArticleImportationObserver;
import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.database.ShopDB;
import be.ac.valtevel.infof307.g02.exceptions.database.ArticleAlreadyInShopException;
import be.ac.valtevel.infof307.g02.exceptions.import_export.CSVNotConsistentException;
import be.ac.valtevel.infof307.g02.models.Shop;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

class ArticleImporterFromFileTest extends AppTestBase {
    /**
     * The only header the tests expect the importer to accept; record lines are appended after it.
     */
    private static final String HEADER = "Name,Unit,Price,Lipids,Proteins,Carbohydrates\n";

    @Test
    void fileWithWrongHeadersOrABadRecordIsRefusedWhole(@TempDir Path folder) throws Exception {
        // Only the first column name differs ("Product" instead of "Name"), which is enough to get
        // the fixed header message.
        Exception headers = importFails(folder.resolve("headers.csv"),
                "Product,Unit,Price,Lipids,Proteins,Carbohydrates\nmango,Unit,1.5,0.4,0.8,15.0\n");
        assertInstanceOf(CSVNotConsistentException.class, headers);
        assertEquals("Headers are not consistent", headers.getMessage());

        Exception badRecord = importFails(folder.resolve("record.csv"),
                HEADER + "mango,Unit,1.5,0.4,0.8,15.0\nkiwi,Unit,-2,0.3,1.1,23.0\n");
        assertInstanceOf(CSVNotConsistentException.class, badRecord);
        // The message is each field of the rejected record with a space in front, so
        // "kiwi,Unit,-2,0.3,1.1,23.0" becomes " kiwi Unit -2 0.3 1.1 23.0"; the record is refused
        // because of its negative price.
        assertEquals(" kiwi Unit -2 0.3 1.1 23.0", badRecord.getMessage());

        // "Lb" is not a unit the importer accepts, so the whole record is refused.
        Exception unknownUnit = importFails(folder.resolve("unit.csv"), HEADER + "kiwi,Lb,2,0.3,1.1,23.0\n");
        assertInstanceOf(CSVNotConsistentException.class, unknownUnit);
        assertEquals(" kiwi Lb 2 0.3 1.1 23.0", unknownUnit.getMessage());

        // The record has three fields where the header has six, and the message lists only those
        // three.
        Exception tooFewFields = importFails(folder.resolve("fields.csv"),
                HEADER + "mango,Unit,1.5,0.4,0.8,15.0\nkiwi,Unit,2\n");
        assertInstanceOf(CSVNotConsistentException.class, tooFewFields);
        assertEquals(" kiwi Unit 2", tooFewFields.getMessage());

        // The good record before the bad one is not imported either.
        assertFalse(new ProductDB().getAllProducts().stream().anyMatch(product -> product.getName().equals("mango")));
    }

    @Test
    void articlesAlreadyInTheShopAreSkippedAndEachImportedOneIsReported(@TempDir Path folder) throws Exception {
        List<String> reported = new ArrayList<>();
        // Banana comes first, but only kiwi and mango reach the observer, so banana is the article
        // that leads to the exception.
        Exception skipped = importFails(folder.resolve("articles.csv"),
                HEADER + "banana,Kg,1.0,0.3,1.1,23.0\nkiwi,Unit,2.0,0.3,1.1,23.0\nmango,Unit,1.5,0.4,0.8,15.0\n",
                article -> reported.add(article.getProductName()));
        assertInstanceOf(ArticleAlreadyInShopException.class, skipped);
        assertEquals(List.of("kiwi", "mango"), reported);
    }

    private Exception importFails(Path file, String content) throws Exception {
        // Uses an observer that does nothing, for tests that only look at the exception.
        return importFails(file, content, article -> { });
    }

    /** Imports the file into the shop Aldi through the file dialog and returns what the import threw. */
    private Exception importFails(Path file, String content, ArticleImportationObserver observer) throws Exception {
        Files.writeString(file, content);
        // If the seeded data has no shop called Aldi, orElseThrow fails the test before any file
        // dialog opens.
        Shop aldi = new ShopDB().getAllShops().stream()
                .filter(shop -> shop.getName().equals("Aldi")).findFirst().orElseThrow();
        // The lambda cannot assign a local variable, so the exception is stored here; it stays
        // null if the import completes.
        AtomicReference<Exception> failure = new AtomicReference<>();
        await(startWithFileDialog(() -> {
            try {
                new ArticleImporterFromFile(observer).importFrom(aldi);
            } catch (Exception e) {
                failure.set(e);
            }
        }, file));
        return failure.get();
    }
}
