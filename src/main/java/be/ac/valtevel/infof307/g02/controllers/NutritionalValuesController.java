/*
 * Computes nutritional values through NutritionalValuesCalculator, either for one product amount
 * or summed over a whole grocery list, and opens a NutritionalValueView showing the result. The
 * class holds no state, and both public methods share one private display step.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.models.NutritionalValues;
import be.ac.valtevel.infof307.g02.models.NutritionalValuesCalculator;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.views.NutritionalValueView;
import be.ac.valtevel.infof307.g02.views.Popup;

import java.io.IOException;
import java.util.List;

public class NutritionalValuesController {


    /**
     * Called when the user wants to see the nutritional value of a ProductAmount
     * @param productAmount of which the user wants to see the nutritional value
     */
    public void computerAndShowNutritionalView(ProductAmount productAmount) {
        // A single product amount goes through computeNutritionalValues, while the list variant
        // uses computeAllNutritionalValues.
        NutritionalValues nutritionalValues = NutritionalValuesCalculator.computeNutritionalValues(productAmount);
        showNutritionalView(nutritionalValues);
    }

    private void showNutritionalView(NutritionalValues nutritionalValues) {
        try {
            // Building the view is enough to show it, so no reference is kept.
            new NutritionalValueView(nutritionalValues);
        } catch (IOException e) {
            // A view that fails to load gives a generic popup instead of an exception.
            Popup.showUnexpectedError();
        }
    }

    /**
     * Called when the user wants to see the nutritional value of all products in their
     * grocery list.
     *
     * @param productAmounts of which the user wants to see the nutritional value (in the grocery list)
     */

    public void computeAndShowNutritionalListView(List<ProductAmount> productAmounts) {
        NutritionalValues nutritionalValues = NutritionalValuesCalculator.computeAllNutritionalValues(productAmounts);
        showNutritionalView(nutritionalValues);
    }
}
