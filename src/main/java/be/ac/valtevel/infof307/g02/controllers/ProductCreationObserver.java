/*
 * Callback contract for product creation: product created, or dialog closed.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.models.Product;

public interface ProductCreationObserver {

    void onProductCreated(Product product);


    void onCreateProductClosed();
}
