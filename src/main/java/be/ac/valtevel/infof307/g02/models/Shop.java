/*
 * Describes a shop by id, name, weekly schedule, position and a stock that maps each Product to
 * the Article sold for it. The constructors reject an empty name or a schedule with no opening
 * slot. The constructor without an id sets it to -1 until setId gives a non-negative one. Price
 * queries and product checks all look products up in the stock map, so they depend on Product
 * equality and hashing. The getters for position, schedule and stock return new objects, while
 * getProducts returns the map's key view.
 */
package be.ac.valtevel.infof307.g02.models;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A shop represents a physical shop including geographic location and weekly schedule
 */
public class Shop {
    private int id;
    private String name;
    private Schedule schedule;

    private Position position;
    private Map<Product, Article> stock;

    /**
     * Creates a shop with an underlying product list, a schedule and a position
     */
    public Shop(int id, String name, Schedule schedule, Position position, Map<Product, Article> stock) {
        // An id of 0 is accepted; only negative ids fail. The schedule and stock are stored by
        // reference, not copied.
        if(id < 0 || name.equals("") || schedule.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.id = id;
        this.name = name;
        this.schedule = schedule;
        this.position = position;
        this.stock = stock;
    }

    public Shop(int id, String name, Schedule schedule, Position position) {
        // Starts with an empty, mutable stock that addToStock can fill.
        this(id, name, schedule, position, new HashMap<>());
    }

    public Shop(String name, Schedule schedule, Position position, Map<Product, Article> stock) {
        if(name.equals("") || schedule.isEmpty()) {
            throw new IllegalArgumentException("The shop must have name and a schedule");
        }
        // -1 marks a shop that has no id yet. setId refuses negative values, so the id cannot be
        // set back to -1.
        this.id = -1;
        this.name = name;
        this.schedule = schedule;
        this.position = position;
        this.stock = stock;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        if (id < 0) {
            throw new IllegalArgumentException("The ID of a shop must be positive");
        }
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        if (name.equals("")) {
            throw new IllegalArgumentException("The name of shop can't be empty");
        }
        this.name = name;
    }

    public Position getPosition() {
        // Returns a new Position built from the stored one, never the stored object itself.
        return new Position(this.position);
    }

    public Schedule getSchedule() {
        // Returns a fresh Schedule built from copied days, so changes to it never reach this shop;
        // use setSchedule to replace the schedule.
        return new Schedule(this.schedule);
    }

    public void setSchedule(Schedule schedule) {
        if(schedule.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.schedule = schedule;
    }

    public Map<Product, Article> getStock() {
        // A shallow copy: the map is new, but the Product keys and Article values are shared.
        return new HashMap<Product, Article>(this.stock);
    }

    /**
     * Returns a set containing the products the shop sells
     * @return set containing the products
     */
    public Set<Product> getProducts() {
        // HashMap.keySet is a view backed by the map, not a copy, so removing a product from it
        // removes it from the stock.
        return this.stock.keySet();
    }

    /**
     * Tells whether the shop sells all product provided
     * @param productsList the list of product
     * @return true if the shop has all products, false otherwise
     */
    public boolean sellAllProducts(List<Product> productsList) {
        // An empty list returns true.
        for (Product product : productsList) {
            if(!stock.containsKey(product)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Get the total price for a grocery list in the shop
     * @param groceryList the groceryList you need the price of
     * @return the price
     */
    public double getPriceOfList(GroceryList groceryList) {
        double result = 0;
        for (ProductAmount item : groceryList.getProductAmountList()) {
            // Every product on the list must be in stock. A missing one makes get return null, and
            // getPrice then throws NullPointerException. For example, 3 of an article priced 2.0
            // adds 6.0.
            Article article = this.stock.get(item.getProduct());
            result += article.getPrice() * item.getAmount();
        }
        return result;
    }

    /**
     * Returns the price of the product at the shop
     * @param product the product
     * @return the price of this product
     */
    public double getProductPrice(Product product) {
        // The same rule applies here: a product missing from the stock throws
        // NullPointerException.
        return this.stock.get(product).getPrice();
    }

    public List<DaySchedule> getDaySchedules() {
        return this.schedule.getDaySchedules();
    }

    public void addToStock(Article article) {
        // The map is keyed by the article's own product, so a second article for the same product
        // replaces the first.
        this.stock.put(article.getProduct(), article);
    }

    public boolean hasProduct(Product product) {
        return this.stock.containsKey(product);
    }
    /**
     * @return The shop's name.
     */
    @Override
    public String toString(){
        return this.name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Shop shop = (Shop) o;
        return id == shop.id
                && Objects.equals(name, shop.name)
                && Objects.equals(schedule, shop.schedule)
                && Objects.equals(position, shop.position)
                && Objects.equals(stock, shop.stock);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, name, schedule, position, stock);
    }
}
