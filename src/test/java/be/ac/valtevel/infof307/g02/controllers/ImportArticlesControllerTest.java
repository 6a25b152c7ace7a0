/*
 * Tests the article import screen for the shop "NoName", reached from that shop's popup on the
 * map. Articles come in three ways: rows picked by hand, a CSV file chosen in a file dialog, or a
 * product created in a side window and then picked. Every result is checked by reading the shop's
 * stock again from ShopDB, so the assertions see what was stored rather than what the screen
 * shows.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.database.ShopDB;
import be.ac.valtevel.infof307.g02.models.Article;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.Shop;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Spinner;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ImportArticlesControllerTest extends AppTestBase {
    /**
     * The CSV header line each test file starts with.
     */
    private static final String HEADER = "Name,Unit,Price,Lipids,Proteins,Carbohydrates\n";
    /**
     * The text of the popup shown after a successful import.
     */
    private static final String IMPORTED = "The products are now in the shop";

    @TempDir
    Path folder;

    @BeforeEach
    void openImportOfNoName() {
        login("bob", "bob123456789");
        waitForMapPage();
        pressInShopPopup("NoName", "Import Articles");
        // The import screen is built asynchronously, so the setup waits until its list container
        // exists before any test touches it.
        waitFor(() -> node("listViewContainer") != null);
    }

    @Test
    void importsProductsPickedAmongThoseTheShopLacks() throws Exception {
        List<Product> lacking = new ProductDB().getAllProducts();
        // The expected choices are all products minus those NoName already stocks.
        lacking.removeAll(noNameStock().keySet());
        onFx(() -> button(scene.getRoot(), "Add item").fire());
        ComboBox<Product> product = onFx(() -> (ComboBox<Product>) node("listViewContainer").lookup(".combo-box"));
        // List equality is order-sensitive, so the combo must offer the lacking products in the
        // same order as getAllProducts.
        assertEquals(lacking, onFx(() -> List.copyOf(product.getItems())));

        Product kiwi = new ProductDB().getProduct("kiwi");
        CompletableFuture<Void> importing = startOnFx(() -> {
            product.setValue(kiwi);
            ((Spinner<Double>) node("listViewContainer").lookup(".spinner")).getValueFactory().setValue(0.5);
            button(scene.getRoot(), "Import").fire();
        });
        assertEquals(IMPORTED, answerPopup("OK"));
        await(importing);
        assertEquals(0.5, noNameStock().get(kiwi).getPrice());
    }

    @Test
    void csvFileImportsItsArticles() throws Exception {
        Path file = folder.resolve("articles.csv");
        // Two records after the header: mango at 1.5 and beer at 2.5, each with lipids, proteins
        // and carbohydrates.
        Files.writeString(file, HEADER + "mango,Unit,1.5,0.4,0.8,15.0\nbeer,L,2.5,0.1,0.1,0.3\n");
        CompletableFuture<Void> importing = loadCsv(file);
        assertEquals(IMPORTED, answerPopup("OK"));
        await(importing);
        assertEquals(1.5, noNameStock().get(new ProductDB().getProduct("mango")).getPrice());
        Product beer = new ProductDB().getProduct("beer");
        assertEquals(2.5, noNameStock().get(beer).getPrice());

        // An imported product is no longer offered by a row added afterwards.
        onFx(() -> button(scene.getRoot(), "Add item").fire());
        ComboBox<Product> product = onFx(() -> (ComboBox<Product>) node("listViewContainer").lookup(".combo-box"));
        // Beer is now stocked, so a newly added row no longer offers it.
        assertFalse(onFx(() -> product.getItems().contains(beer)));
    }

    @Test
    void csvFileWithABadRecordOrArticlesAlreadyInTheShopShowsItsPopup() throws Exception {
        Path badRecord = folder.resolve("bad.csv");
        // The unit Lb makes this record inconsistent, and the whole file is rejected.
        Files.writeString(badRecord, HEADER + "kiwi,Lb,1.0,0.3,1.1,23.0\n");
        CompletableFuture<Void> importing = loadCsv(badRecord);
        // The popup lists the rejected record's fields separated by spaces.
        assertEquals("The file is not consistent. This record is not consistent kiwi Lb 1.0 0.3 1.1 23.0", answerPopup("OK"));
        await(importing);

        Path alreadyThere = folder.resolve("banana.csv");
        Files.writeString(alreadyThere, HEADER + "banana,Kg,1.0,0.3,1.1,23.0\n");
        importing = loadCsv(alreadyThere);
        assertEquals("Some articles couldn't be imported: can't import articles which are already in the shop.",
                answerPopup("OK"));
        await(importing);
        assertFalse(noNameStock().containsKey(new ProductDB().getProduct("kiwi")));
        // Kiwi from the rejected file was never added, and banana keeps its stored price of 5.49
        // instead of the file's 1.0.
        assertEquals(5.49, noNameStock().get(new ProductDB().getProduct("banana")).getPrice());
    }

    @Test
    void productCreatedThereCanBeImported() throws Exception {
        onFx(() -> ((Button) node("createNewProductButton")).fire());
        Stage window = window("Create Product");
        // The product form is filled and submitted in one JavaFX call, started without waiting so
        // its confirmation popup can be answered.
        CompletableFuture<Void> creating = startOnFx(() -> {
            ((TextField) window.getScene().getRoot().lookup("#productNameField")).setText("mango");
            ((ComboBox<String>) window.getScene().getRoot().lookup("#unitField")).setValue("Unit");
            ((Button) window.getScene().getRoot().lookup("#addProductButton")).fire();
        });
        assertEquals("Product added to the database !", answerPopup("OK"));
        await(creating);
        // Once the product is created, the create button is enabled.
        assertFalse(onFx(() -> node("createNewProductButton").isDisabled()));

        CompletableFuture<Void> importing = startOnFx(() -> {
            button(scene.getRoot(), "Add item").fire();
            ComboBox<Product> product = (ComboBox<Product>) node("listViewContainer").lookup(".combo-box");
            // The new product mango appears among the row's choices; orElseThrow fails the test if
            // it does not.
            product.setValue(product.getItems().stream()
                    .filter(item -> item.getName().equals("mango")).findFirst().orElseThrow());
            button(scene.getRoot(), "Import").fire();
        });
        assertEquals(IMPORTED, answerPopup("OK"));
        await(importing);
        assertTrue(noNameStock().containsKey(new ProductDB().getProduct("mango")));
    }

    /** Presses the button that loads a CSV file and picks the file in the dialog that opens. */
    private CompletableFuture<Void> loadCsv(Path file) {
        return startWithFileDialog(() -> button(scene.getRoot(), "Load a CSV file").fire(), file);
    }

    private Map<Product, Article> noNameStock() throws Exception {
        // The shop is read afresh on each call, so the stock reflects the latest import;
        // orElseThrow fails the test if there is no NoName shop.
        Shop noName = new ShopDB().getAllShops().stream()
                .filter(shop -> shop.getName().equals("NoName")).findFirst().orElseThrow();
        return noName.getStock();
    }
}
