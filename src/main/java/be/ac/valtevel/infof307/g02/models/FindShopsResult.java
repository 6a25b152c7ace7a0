/*
 * Fixed summary of one candidate shop for a shopping list: its name, the round-trip distance, the
 * total price of the list there and a score. All four values are set at construction and only read
 * back, with no arithmetic done on them.
 */
package be.ac.valtevel.infof307.g02.models;

/**
 * Class that returns the shop with the best path length
 */
public class FindShopsResult {
    private final String shopName;
    private final double distance;
    private final double price;
    private final double score;

    /**
     * Constructor of the FindShopsResult
     * @param distance the distance between the user and the shop
     * @param price the price of all the product that the user want to buy
     * @param score the score of the shop
     * @param shopName the name of the shop
     */
    public FindShopsResult(String shopName, double distance, double price, double score) {
        // Values are stored without checks, so zero or negative distances and prices are kept as
        // given.
        this.shopName = shopName;
        this.distance = distance;
        this.price = price;
        this.score = score;
    }

    /**
     * Returns the distance between the store and the user if he goes only to this store
     * @return The distance if you walk a round trip to this store
     */
    public double getDistance() {
        return distance;
    }

    /**
     * Returns the price for the entire list to the shop
     * @return The price for the entire list to the shop
     */
    public double getPrice() {
        return price;
    }

    /**
     * Returns the shop's name
     * @return The shop's name
     */
    public String getShopName() {
        return shopName;
    }

    /**
     * Returns the score
     * @return The score
     */
    public double getScore() {
        return score;
    }

}
