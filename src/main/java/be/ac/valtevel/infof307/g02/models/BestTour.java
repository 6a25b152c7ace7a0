/*
 * Holds the per-shop grocery lists and the ordered tour positions built by BestTourFinder. The
 * tour begins at the start point and ends at the end point, so grocery list i matches tour
 * position i + 1.
 */
package be.ac.valtevel.infof307.g02.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Represent the best tour (and associated grocery lists) computed from a input grocery list
 */
public class BestTour {

    private final List<GroceryList> groceryLists;
    private final List<Position> tour;

    /**
     * Both lists are stored as given; only the getters make copies.
     */
    public BestTour(List<GroceryList> groceryLists, List<Position> tour) {
        this.groceryLists = groceryLists;
        this.tour = tour;
    }

    /**
     * Return the list of grocery lists to buy per shop after making the tour
     * @return the list of grocery lists to buy per shop
     */
    public List<GroceryList> getGroceryLists() {
        return new ArrayList<>(groceryLists);
    }

    /**
     * Returns the shops's position by priority
     * @return the shops's position by priority
     */
    public List<Position> getTour() {
        return new ArrayList<>(tour);
    }

}
