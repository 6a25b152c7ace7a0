/*
 * Turns an Article into a pair of its product and price and back again, so Article can pass
 * through code written against ProductDoublePairConverter.
 */
package be.ac.valtevel.infof307.g02.utils;

import be.ac.valtevel.infof307.g02.models.Article;
import be.ac.valtevel.infof307.g02.models.Product;

import javafx.util.Pair;

public class ArticleConverter implements ProductDoublePairConverter<Article> {

    @Override
    public Pair<Product, Double> toProductDoublePair(Article toConvert) {
        return new Pair<>(toConvert.getProduct(), toConvert.getPrice());
    }

    @Override
    public Article toObject(Pair<Product, Double> pair) {
        // Reverses toProductDoublePair: the key is read as the product and the value as the price.
        return new Article(pair.getKey(), pair.getValue());
    }

}
