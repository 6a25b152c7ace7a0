/*
 * Carries the criteria for filtering shops: a name, a maximum distance, accepted opening days, an
 * opening time and required products. It only stores and returns these values and performs no
 * matching or validation itself.
 */
package be.ac.valtevel.infof307.g02.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Class representing the filter for the shops
 * It is used to filter the shops displayed
 */
public class FilterData {

    private final String name;
    private final int maxDistance;
    private final List<Day> openingDays;
    private final Time openingTime;
    private final List<Product> productList;

    /**
     * Constructor of the FilterData
     * @param name , the name of the shop
     * @param maxDistance , max distance shop to the user set by the filter
     * @param openingDays , opened days shop set by the filter
     * @param openingTime , opened time shop set by the filter
     * @param productList , the list of products sold by the shop
     */
    public FilterData(
            String name,
            int maxDistance,
            List<Day> openingDays,
            Time openingTime,
            List<Product> productList
    ) {
        // The lists are stored as passed, so changes the caller makes to them afterwards show
        // through the getters; a null list makes its getter throw NullPointerException when the
        // getter copies it.
        this.name = name;
        this.maxDistance = maxDistance;
        this.openingDays = openingDays;
        this.openingTime = openingTime;
        this.productList = productList;
    }

    /**
     * Return the name
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Return the max distance
     * @return the max distance
     */
    public int getMaxDistance() {
        return maxDistance;
    }

    /**
     * Return the opening days
     * @return the opening days
     */
    public List<Day> getOpeningDays() {
        // Each call returns a new ArrayList, so callers can modify the result without touching the
        // filter.
        return new ArrayList<>(openingDays);
    }

    /**
     * Return the opening time
     * @return the opening time
     */
    public Time getOpeningTime() {
        return openingTime;
    }

    /**
     * Return the product list
     * @return the product list
     */
    public List<Product> getProductList() {
        return new ArrayList<>(productList);
    }
}
