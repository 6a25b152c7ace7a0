/*
 * Builds the search results page for one grocery list. On construction it loads every shop from
 * the database and keeps the shops that sell every product on the list. For each of those shops it
 * works out the list's total price there, the distance from the user's position and an AutoChef
 * score. The three values are kept in parallel lists that share the shop array's indexes, then
 * rounded to two decimals and passed to the view one result at a time. If a database error happens
 * during construction, the view shows an error instead of results.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.ShopDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.models.AutoChefScoreCalculator;
import be.ac.valtevel.infof307.g02.models.FindShopsResult;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Shop;
import be.ac.valtevel.infof307.g02.utils.DistanceCalculator;
import be.ac.valtevel.infof307.g02.utils.Utils;
import be.ac.valtevel.infof307.g02.views.ShowResultView;

import java.util.ArrayList;
import java.util.List;

/**
 * This controller manages evrything related to the search
 * results page.
 * @see ShowResultView
 */
public class ShowResultController extends ControllerWithMenu {

    private GroceryList groceryList;
    private List<Shop> allShops;
    private ShowResultView view;

    public ShowResultController(ControllerMaster master, GroceryList groceryList) {
        this.master = master;
        this.groceryList = groceryList;
        try {
            // The view is created before the database is touched, so both catch blocks below can
            // always report through it.
            view = new ShowResultView(this, this.master.getScene());

            ShopDB shopDB = new ShopDB();
            this.allShops = shopDB.getAllShops();

            // Runs only if the shops loaded without error; otherwise allShops stays null and no
            // result is added.
            computeResults();
        } catch (DatabaseConnectionException e) {
            view.showDatabaseConnectionError();
        } catch (DatabaseException e) {
            view.showDataBaseInternalError();
        }

    }

    /**
     * Find the shops that sells all the products from thr grocery list
     * @return An array of shops
     */
    private Shop[] findShopsWithAllProducts() {
        ArrayList<Shop> result = new ArrayList<>();
        // Shops are kept in the order getAllShops returned them, and the results are shown in that
        // order.
        for (Shop shop : allShops) {
            if (shop.sellAllProducts(groceryList.getProductsList())) {
                result.add(shop);
            }
        }
        // The array is given the exact size, so toArray fills it in place rather than allocating a
        // new one.
        Shop[] res = new Shop[result.size()];
        res = result.toArray(res);
        return res;
    }

    /**
     * Compute all the results to display
     */
    private void computeResults() {
        Shop[] shopsWithAllProducts = findShopsWithAllProducts();
        List<Double> pricesList = new ArrayList<>();
        List<Double> distancesList = new ArrayList<>();

        // Index i in pricesList and distancesList always belongs to shopsWithAllProducts[i], and
        // showResultsInView relies on that match.
        for (Shop shop: shopsWithAllProducts) {
            double price = shop.getPriceOfList(groceryList);
            double distance = DistanceCalculator.getRealDistance(shop.getPosition(), master.getUserPosition());
            pricesList.add(price);
            distancesList.add(distance);
        }
        // showResultsInView reads these scores by position, one per shop, in the same order as the
        // prices and distances passed in.
        List<Double> autochefScores = AutoChefScoreCalculator.computeScore(pricesList, distancesList);

        showResultsInView(shopsWithAllProducts, pricesList, distancesList, autochefScores);
    }

    /**
     * Show the results in the view
     * @param shopsWithAllProducts An array of the shops that sells all the products
     * @param pricesList A list containing all the prices of the shops in shopsWithAllProducts
     * @param distancesList A list containing all the distances of the shops in shopsWithAllProducts
     * @param autochefScores A list containing all the Autochef scores of the shops in shopsWithAllProducts
     */
    private void showResultsInView(Shop[] shopsWithAllProducts, List<Double> pricesList,
                                   List<Double> distancesList, List<Double> autochefScores) {
        for (int i = 0; i < shopsWithAllProducts.length; i ++) {
            Shop shop = shopsWithAllProducts[i];
            double price = pricesList.get(i);
            double distance = distancesList.get(i);
            double autochefScore = autochefScores.get(i);

            // Rounding is for display only: a distance of 3.14159 is shown as 3.14, but the
            // unrounded values were the ones used to compute the scores.
            FindShopsResult res = new FindShopsResult(
                    shop.getName(), Utils.round(distance ,2), Utils.round(price, 2), Utils.round(autochefScore, 2));

            view.addResult(res);
        }
    }

    /**
     * Go back to all the grocery lists view
     */
    public void goBackToGroceryList() {
        // Passes the list's name so the master can reopen the grocery list view on that same list.
        master.onShowGroceryList(groceryList.getGroceryListName());
    }

}
