/*
 * Runs the add-product window. When the user submits, it stores a new product in the product
 * database and hands the product back to the grocery list controller. On success the view shows a
 * confirmation and closes, and the grocery list's add-product button is enabled again. A duplicate
 * product keeps the window open with an error so the user can retry.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.ProductAlreadyExistsException;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.views.CreateProductView;

/**
 * Add product controller.
 */
public class AddProductController extends CreateProductController {

    private ProductDB database;
    private CreateProductView view;
    private GroceryListController groceryListController;

    /**
     * Creates the add product controller.
     * @param groceryListController : main controller for a grocery list.
     */
    public AddProductController(GroceryListController groceryListController) {
        super(groceryListController);
        this.groceryListController = groceryListController;
        try {
            // The view is built before the database so that a connection failure can still be
            // reported through it.
            view = new CreateProductView(this);
            database = new ProductDB();
        }
        catch (DatabaseConnectionException e) {
            // On this path database stays null.
            view.showDatabaseConnectionError();
        }

    }

    /**
     * Creates a product in the database.
     * If there is no problem gives feedback to the user, add the new product
     * to the GroceryListItems and closes the window.
     * If the product already exists gives feedback to the user and do not close the
     * window in order for the user to retry.
     * @param productName is the product to create's name.
     * @param productUnit is the unit of measurement of the product to create.
     */
    public void createProduct(String productName, String productUnit) {
        try{
            Product newProduct = new Product(productName, Product.Unit.create(productUnit), 0, 0, 0);
            database.addProduct(newProduct);
            // Order on success: confirmation, then close, then the product reaches the grocery
            // list, and the add button is enabled last.
            view.showSuccessPopup();
            view.close();
            groceryListController.onProductCreated(newProduct);
            enableAddProductButton();
        }
        catch (ProductAlreadyExistsException e) {
            view.showProductAlreadyExistsError();
        }
    }

    /**
     * Enables the button allowing the user to re-enter the interface for adding a product.
     */
    public void enableAddProductButton() {
        // Only forwards to the owning grocery list controller, which holds the button.
        groceryListController.onCreateProductClosed();
    }


}
