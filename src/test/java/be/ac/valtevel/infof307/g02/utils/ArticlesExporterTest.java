/*
 * Builds a shop in memory with a Monday schedule and one stocked article, milk. It exports that
 * shop through a file dialog that is given a path without an extension. It then checks the exact
 * CSV text written to that path with ".csv" appended.
 */
package be.ac.valtevel.infof307.g02.utils;

import be.ac.valtevel.infof307.g02.AppTestBase;
import be.ac.valtevel.infof307.g02.models.Article;
import be.ac.valtevel.infof307.g02.models.Day;
import be.ac.valtevel.infof307.g02.models.Position;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.Schedule;
import be.ac.valtevel.infof307.g02.models.Shop;
import be.ac.valtevel.infof307.g02.models.Time;
import be.ac.valtevel.infof307.g02.models.TimeSlot;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;

class ArticlesExporterTest extends AppTestBase {

    @Test
    void exportWritesTheHeaderThenOneLinePerArticleToACsvFile(@TempDir Path folder) throws Exception {
        Schedule schedule = new Schedule();
        schedule.addTimeSlot(new TimeSlot(new Time(8, 0), new Time(18, 0)), Day.MONDAY);
        Product milk = new Product("milk", Product.Unit.LITER, 1, 3.4, 5);
        // Map.of is immutable, so its entries are copied into a HashMap, and the shop gets a
        // mutable stock.
        Map<Product, Article> stock = new HashMap<>(Map.of(milk, new Article(milk, 1.25)));
        Shop shop = new Shop(1, "Corner", schedule, new Position(50.8, 4.3), stock);

        // The task lambda cannot throw a checked exception, so an IOException from the export is
        // rethrown unchecked.
        await(startWithFileDialog(() -> {
            try {
                ArticlesExporter.exportFrom(shop);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }, folder.resolve("corner")));

        // Price 1.25 comes from the Article and 1.0, 3.4, 5.0 from the Product. The int arguments
        // print as doubles, and LITER is written as "L".
        assertEquals("Name,Unit,Price,Lipids,Proteins,Carbohydrates\nmilk,L,1.25,1.0,3.4,5.0\n",
                Files.readString(folder.resolve("corner.csv")));
    }
}
