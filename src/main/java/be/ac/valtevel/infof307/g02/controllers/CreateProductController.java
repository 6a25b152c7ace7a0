/*
 * Backs a product-creation window. The constructor builds the view and a ProductDB, and
 * createProduct turns the form values into a Product, stores it and reports it to the observer.
 * The observer is also told through notifyObserverWindowClosed when the window closes, so it is
 * the only link back to whatever screen opened this window.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.ProductAlreadyExistsException;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.views.CreateProductView;

/**
 * Controller de la page d'ajout de produits à la database.
 */
public class CreateProductController extends Controller {
    private ProductCreationObserver observer;
    private ProductDB database;
    private CreateProductView view;

    /**
     * Constructeur de l'éditeur de produits.
     *
     * @param observer : reçoit l'informations lors de l'ajout d'un produit ou fermeture de la fenêtre
     */
    public CreateProductController(ProductCreationObserver observer) {
        this.observer = observer;

        try {
            // The view is built before the database, so the error popup in the catch has a view to
            // appear on.
            this.view = new CreateProductView(this);
            database = new ProductDB();
        } catch (DatabaseConnectionException e) {
            view.showDatabaseConnectionError();
        }
    }

    /**
     * Permet d'ajouter un produit dans la base de données.
     *
     * @param productName          : le nom du produit
     * @param productUnit          : l'unité de mesure du produit
     * @param productLipids        : la quantité de lipids pour 100g du produit
     * @param productProteins      : la quantité de protéines pour 100g du produit
     * @param productCarbohydrates : la quantité d'hydrates de carbonne pour 100g du produit
     */
    public void createProduct(String productName, Product.Unit productUnit, double productLipids, double productProteins, double productCarbohydrates) {
        try {
            // The product is stored before the observer hears about it, and the window closes only
            // after both steps succeed. On a duplicate or an invalid value, nothing is passed on
            // and the window stays open for correction.
            Product newProduct = new Product(productName, productUnit, productLipids, productProteins, productCarbohydrates);
            database.addProduct(newProduct);
            observer.onProductCreated(newProduct);

            view.close();
            view.showSuccessPopup();
        } catch (ProductAlreadyExistsException e) {
            view.showProductAlreadyExistsError();
        } catch (IllegalArgumentException e) {
            view.showInvalidName();
        }
    }

    /**
     * Notifie l'observateur que la fenêtre s'est fermée.
     */
    public void notifyObserverWindowClosed() {
        observer.onCreateProductClosed();
    }

}
