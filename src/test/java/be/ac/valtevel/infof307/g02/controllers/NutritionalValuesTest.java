/*
 * Checks the nutrition window opened from the grocery list "mylist", once for a single row and
 * once for the whole list. Each window is read through four value labels and the slices of its pie
 * chart. The calories match 4 kcal per gram of protein and carbohydrate and 9 per gram of lipid.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.AppTestBase;

import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Parent;
import javafx.scene.chart.PieChart;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class NutritionalValuesTest extends AppTestBase {
    private static final String TITLE = "Nutritional Value & Calories";

    @BeforeEach
    void openMyList() {
        login("bob", "bob123456789");
        onFx(() -> master.onShowGroceryList("mylist"));
    }

    @Test
    void showsTheValuesOfAnItemAndOfTheWholeList() {
        // 2 kg of banana, then 2 kg of banana and 1 kg of tomato
        onFx(() -> button(listRows().get(0), "Nutritional Value").fire());
        // For the banana row: 22 × 4 + 6 × 9 + 460 × 4 = 88 + 54 + 1840 = 1982 kcal; the labels
        // read in order proteins, lipids, carbohydrates, and the pie lists lipids first.
        assertEquals(List.of("1982.0 kcal", "22.0g", "6.0g", "460.0g", "Lipids 6.0", "Proteins 22.0", "Carbohydrates 460.0"),
                shownValues(window(TITLE)));
        Stage first = window(TITLE);
        // The first window is closed, so only one window with this title is open when the total's
        // window is looked up.
        onFx(first::close);

        onFx(() -> button(scene.getRoot(), "Total nutritional Value").fire());
        // The total adds tomato's 9 g protein, 2 g lipid and 39 g carbohydrate: 31 × 4 + 8 × 9 +
        // 499 × 4 = 124 + 72 + 1996 = 2192 kcal.
        assertEquals(List.of("2192.0 kcal", "31.0g", "8.0g", "499.0g", "Lipids 8.0", "Proteins 31.0", "Carbohydrates 499.0"),
                shownValues(window(TITLE)));
    }

    /** The four figures, then the pie's slices. */
    private static List<String> shownValues(Stage window) {
        return onFx(() -> {
            Parent root = window.getScene().getRoot();
            // Label ids are listed in the order calories, proteins, lipids, carbohydrates, which
            // fixes the order of the first four values.
            List<String> values = List.of("#caloriesValue", "#proteinsValue", "#lipidsValue", "#carbohydratesValue")
                    .stream().map(id -> ((Label) root.lookup(id)).getText()).collect(Collectors.toList());
            ((PieChart) root.lookup("#nutritionalPie")).getData()
                    .forEach(slice -> values.add(slice.getName() + " " + slice.getPieValue()));
            return values;
        });
    }
}
