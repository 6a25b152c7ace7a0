package be.ac.valtevel.infof307.g02.utils;

import be.ac.valtevel.infof307.g02.models.Product;

import javafx.util.Pair;

/**
 * Interface that defines the manipulations of a Pair of Product-Number.
 */
public interface ProductDoublePairConverter<T> {

    /**
     * Converts the given element to a Pair of Product-Number.
     *
     * @param toConvert element to convert
     * @return the converted Pair
     */
    public Pair<Product, Double> toProductDoublePair(T toConvert);

    /**
     * Converts a Pair of Product-Number into the correct element.
     *
     * @param pair Pair of Product-Number to be converted
     * @return the converted object
     */
    public T toObject(Pair<Product, Double> pair);
}
