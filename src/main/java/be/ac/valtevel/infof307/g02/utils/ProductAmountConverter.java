/*
 * Turns a ProductAmount into a pair of its product and amount and back again, so the same
 * product-number pair handling also serves ProductAmount.
 */
package be.ac.valtevel.infof307.g02.utils;

import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;

import javafx.util.Pair;

public class ProductAmountConverter implements ProductDoublePairConverter<ProductAmount> {

    @Override
    public Pair<Product, Double> toProductDoublePair(ProductAmount toConvert) {
        return new Pair<>(toConvert.getProduct(), toConvert.getAmount());
    }

    @Override
    public ProductAmount toObject(Pair<Product, Double> pair) {
        // Reverses toProductDoublePair: the key is read as the product and the value as the
        // amount.
        return new ProductAmount(pair.getKey(), pair.getValue());
    }

}
