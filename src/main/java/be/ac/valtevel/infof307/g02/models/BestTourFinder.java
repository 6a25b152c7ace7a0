/*
 * Plans a shopping trip in two phases, both run from the constructor. A greedy pass walks the
 * grocery list and assigns each item to the shop with the lowest price-plus-detour cost, recording
 * the choices in productsAtShop. A backtracking search then orders the chosen shops to minimise
 * the distance from start to end computed by DistanceCalculator.getLinearDistance, filling
 * bestTourShops, bestTourPositions and bestDistance. The getters and getBestTour only read these
 * results, so they can be called in any order once the object exists.
 */
package be.ac.valtevel.infof307.g02.models;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.exceptions.database.NoShopHasThatProductException;
import be.ac.valtevel.infof307.g02.utils.DistanceCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Class that returns the best tour from a starting point, starting from the cheapest shop's item
 */
public class BestTourFinder {

    /**
     * Length of the shortest complete route found so far; it starts at Double.MAX_VALUE so the
     * first full route always replaces it, and it bounds the pruning of longer partial routes.
     */
    private double bestDistance;
    private List<Shop> bestTourShops;
    /**
     * Route as positions: the start, each chosen shop in visit order, then the end; it is cleared
     * and rebuilt whenever a shorter route is found.
     */
    private final List<Position> bestTourPositions;
    /**
     * Grocery items to buy at each chosen shop, filled by the greedy pass and read by getBestTour.
     */
    private final Map<Shop, List<ProductAmount>> productsAtShop;

    private final Position startPos;
    private final Position endPos;
    private final GroceryList groceryList;
    private final List<Shop> shops;

    /**
     * Above this many distinct shops the exhaustive ordering is skipped; at 8 shops the search can
     * still examine up to 8! = 40320 orderings.
     */
    private static final int NUM_SHOP_LIMIT_WHERE_WE_STOP_FINDING_OPTIMAL_TOUR = 8;

    /**
     * Constructor of the BestTourFinder, which computes the best tour
     * @param startPos Position of the starting point of the tour
     * @param endPos Position of the end point of the tour
     * @param shops , list of possible shops
     * @param groceryList , the entire grocery list
     * @throws NoShopHasThatProductException if a product is not available in any shop
     */
    public BestTourFinder(Position startPos, Position endPos,
                          List<Shop> shops, GroceryList groceryList) throws NoShopHasThatProductException {
        bestDistance = Double.MAX_VALUE;
        bestTourShops = new ArrayList<>();
        bestTourPositions = new ArrayList<>();
        this.startPos = startPos;
        this.endPos = endPos;
        this.shops = new ArrayList<>(shops);
        this.groceryList = new GroceryList(groceryList);
        productsAtShop = new HashMap<>();
        // All computation happens here, so a product that no shop carries makes construction
        // itself throw NoShopHasThatProductException.
        searchForBestTour();
    }

    private void findBestRoute(Set<Shop> solution) {
        // With more than eight shops the route follows the HashSet's iteration order and
        // bestDistance stays at Double.MAX_VALUE.
        if (solution.size() > NUM_SHOP_LIMIT_WHERE_WE_STOP_FINDING_OPTIMAL_TOUR) {
            bestTourShops = new ArrayList<>(solution);
            bestTourPositions.add(startPos);
            for (Shop shop : solution) {
                bestTourPositions.add(shop.getPosition());
            }
            bestTourPositions.add(endPos);

        } else {
            List<Shop> route = new ArrayList<>();
            double distance = 0;
            ArrayList<Shop> shopList = new ArrayList<>(solution);
            // An empty solution, as from an empty grocery list, skips this loop and leaves both
            // result lists empty.
            for (int i = 0; i < shopList.size(); i++) {
                double saveDistance = distance(startPos, shopList.get(i).getPosition());
                Shop examinedShop = shopList.get(i);
                distance += saveDistance;
                route.add(examinedShop);
                // The first shop is removed before recursing so it is not visited twice, then
                // reinserted at index i and dropped from the route with its distance undone, so
                // the next candidate starts from the same state.
                shopList.remove(examinedShop);
                findBestRouteUsingBacktrack(shopList, route, distance);
                shopList.add(i, examinedShop);
                route.remove(examinedShop);
                distance -= saveDistance;
            }
        }
    }

    /**
     * Explores the remaining shops by backtracking and keeps the shortest complete route found
     * @param shopList the list of shop to travel through
     * @param route the shops already visited, in order
     * @param distance the distance travelled along the current route
     */
    private void findBestRouteUsingBacktrack(List<Shop> shopList, List<Shop> route, double distance) {
        double currentDistance = distance;
        // The route is never empty here because findBestRoute adds the first shop before calling,
        // so the last element is the current position.
        Position positionOfLastShopInRoute = route.get(route.size()-1).getPosition();

        // With every shop placed, the route is closed by the leg to the end position and kept only
        // if strictly shorter, so on a tie the earlier route wins.
        if (shopList.isEmpty()) {
            currentDistance += distance(positionOfLastShopInRoute, endPos);
            if (currentDistance < this.bestDistance) {
                this.bestDistance = currentDistance;
                bestTourShops.clear();
                bestTourShops.addAll(route);
                bestTourPositions.clear();
                bestTourPositions.add(startPos);
                for (Shop shop : bestTourShops) {
                    bestTourPositions.add(shop.getPosition());
                }
                bestTourPositions.add(endPos);
            }
        } else {
            for (int i = 0; i < shopList.size(); i++) {
                Shop examinedShop = shopList.get(i);
                double saveDistance = distance(positionOfLastShopInRoute, examinedShop.getPosition());
                // Prunes branches whose partial length already reaches the best complete route;
                // with bestDistance 10 km, a partial 7 km route plus a 4 km leg is abandoned.
                if (currentDistance + saveDistance < this.bestDistance) {
                    currentDistance += saveDistance;
                    route.add(examinedShop);
                    shopList.remove(examinedShop);
                    findBestRouteUsingBacktrack(shopList, route, currentDistance);
                    shopList.add(i, examinedShop);
                    route.remove(examinedShop);
                    currentDistance -= saveDistance;
                }
            }
        }
    }

    /**
     * Chooses the best shop for each product of the Grocery List, then computes the route through them
     * @throws NoShopHasThatProductException if the product is not in any shop
     */
    private void searchForBestTour() throws NoShopHasThatProductException {
        Set<Shop> solution = new HashSet<>();
        Set<Shop> remainingShops = new HashSet<>(shops);

        // Items are assigned one by one in grocery-list order, so earlier choices change later
        // costs: once a shop is in solution its products carry no detour cost.
        for (ProductAmount productAmount : groceryList.getProductAmountList()) {
            Shop bestShopForProduct = findBestShopForProduct(solution, remainingShops, productAmount);
            solution.add(bestShopForProduct);
            // A shop chosen for the first time gets an empty item list and leaves remainingShops;
            // a shop picked again just gets the item appended.
            boolean firstSeeingGoingToShop = !productsAtShop.containsKey(bestShopForProduct);
            if (firstSeeingGoingToShop) {
                productsAtShop.put(bestShopForProduct, new ArrayList<>());
                remainingShops.remove(bestShopForProduct);
            }
            productsAtShop.get(bestShopForProduct).add(productAmount);
        }
        findBestRoute(solution);
    }

    /**
     * Returns the cheapest shop for one item: already chosen shops cost only the price, new shops
     * cost price plus detour. Chosen shops are scanned first and only a strictly lower cost
     * replaces the best, so on a tie an already chosen shop is kept.
     */
    private Shop findBestShopForProduct(Set<Shop> solution, Set<Shop> remainingShops, ProductAmount productAmount) throws NoShopHasThatProductException {
        Shop bestShop = null;
        Double bestCost = Double.MAX_VALUE;
        for (Shop shop : solution) {

            Product product = productAmount.getProduct();
            if (shop.hasProduct(product)) {
                double cost = getCostForProductInVisitedShop(productAmount, shop);
                if (cost < bestCost) {
                    bestCost = cost;
                    bestShop = shop;
                }
            }
        }
        for (Shop shop : remainingShops) {
            if (shop.hasProduct(productAmount.getProduct())) {
                double cost = getCostForProductInNewShop(productAmount, shop, solution);
                if (cost < bestCost) {
                    bestCost = cost;
                    bestShop = shop;
                }
            }
        }
        if (bestShop == null) {
            throw new NoShopHasThatProductException("No shop has the product " + productAmount.getProductName());
        }
        return bestShop;
    }

    private double getCostForProductInVisitedShop(ProductAmount productAmount, Shop shop) {
        return getProductPriceAtShop(productAmount, shop);
    }

    private double getCostForProductInNewShop(ProductAmount productAmount, Shop shop, Set<Shop> solution) {
        return getProductPriceAtShop(productAmount, shop) + getDistanceCostOfAddingShop(shop, solution);
    }

    /**
     * Cheapest insertion of the shop among the current stops: for every ordered pair (A, B) of
     * chosen shop positions plus the start, the extra length is d(A,S) + d(S,B) - d(A,B), and the
     * minimum is priced with PRICE_PER_KM.
     */
    private double getDistanceCostOfAddingShop(Shop shop, Set<Shop> solution) {
        Double bestDistance = Double.MAX_VALUE;
        Position shopPosition = shop.getPosition();
        List<Position> positions = new ArrayList<>();
        for (Shop solutionShop : solution) {
            positions.add(solutionShop.getPosition());
        }
        // The start is always a candidate, so with an empty solution the only pair is (start,
        // start) and the detour is 2 × d(start, S): a shop 3 km away costs 6 × PRICE_PER_KM. The
        // end position is never a candidate.
        positions.add(startPos);
        for (Position positionA : positions) {
            for (Position positionB : positions) {
                double addShopDistance = distance(positionA, shopPosition) + distance(shopPosition, positionB) - distance(positionA, positionB);
                if (addShopDistance < bestDistance) {
                    bestDistance = addShopDistance;
                }
            }
        }
        return bestDistance * Constants.PRICE_PER_KM;
    }

    private double distance(Position posA, Position posB) {
        return DistanceCalculator.getLinearDistance(posA, posB);
    }

    private double getProductPriceAtShop(ProductAmount productAmount, Shop shop) {
        return productAmount.getAmount() * shop.getProductPrice(productAmount.getProduct());
    }

    /**
     * Returns the internal list itself rather than a copy, so a caller's changes alter what
     * getBestTour later reads.
     */
    public List<Shop> getBestTourShops() {
        return bestTourShops;
    }

    public List<Position> getBestTourPositions() {
        return bestTourPositions;
    }

    private List<ProductAmount> getProductsAtShop(Shop shop) {
        return productsAtShop.get(shop);
    }

    /**
     * Returns the best tour in terms of association between shop and combined products list
     * @return the best tour
     */
    public BestTour getBestTour() {
        // Builds one grocery list per shop in tour order, named after the shop and holding the
        // items assigned to it; a blank shop name would make the GroceryList constructor throw.
        List<GroceryList> groceryLists = new ArrayList<>();
        for (Shop shop : this.getBestTourShops()) {
            GroceryList newList = new GroceryList(shop.getName(), this.getProductsAtShop(shop));
            groceryLists.add(newList);
        }
        return new BestTour(groceryLists, this.getBestTourPositions());
    }

    public Position getStartPos() {
        return startPos;
    }

    public Position getEndPos() {
        return endPos;
    }
}
