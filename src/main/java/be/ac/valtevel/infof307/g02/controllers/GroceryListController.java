/*
 * Drives the editing screen of one user's grocery list. The constructor loads the named list and
 * the full product catalogue and hands both to the view. Saving always rebuilds a list from the
 * view's current rows and replaces the stored one, and groceryList then follows the saved version.
 * The shop searches save first and then pass a list to the master, and leaving through the menu
 * prompts to save unsaved edits.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.GroceryListDB;
import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.GroceryListInsertionException;
import be.ac.valtevel.infof307.g02.exceptions.database.GroceryListItemInsertException;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.views.GroceryListView;
import be.ac.valtevel.infof307.g02.views.HelpPage;
import be.ac.valtevel.infof307.g02.views.Popup;

import java.util.List;

/**
 * Controller gérant l'interface et les actions sur une liste d'achat.
 */
public class GroceryListController extends ControllerWithMenuThatSaves implements ProductCreationObserver {
    private GroceryListView view;
    private GroceryListDB groceryListDB;
    /**
     * Holds the last loaded or saved version of the list. Its name is the key used to delete and
     * re-add it.
     */
    private GroceryList groceryList;

    public GroceryListController(ControllerMaster master, String listName) {
        super(HelpPage.GROCERY_LIST);
        this.master = master;

        try {
            // Charge les données de la liste d'achat selectionné
            groceryListDB = new GroceryListDB();
            groceryList = groceryListDB.getGroceryList(this.master.getUser(), listName);

            // Charge les produits dans la db
            ProductDB productDB = new ProductDB();
            List<Product> allProductsList = productDB.getAllProducts();

            view = new GroceryListView(this, this.master.getScene(), groceryList, allProductsList);

        } catch (DatabaseConnectionException e) {
            // Static popups, because on this path the view has not been built yet.
            Popup.showPopupDatabaseConnection();
        } catch (DatabaseException e) {
            Popup.showPopupDatabaseInternalError();
        }
    }

    /**
     * Permet d'ouvrir la page de création d'un produit.
     */
    public void createProduct() {
        // This controller is passed as the observer, so onProductCreated and onCreateProductClosed
        // below are the callbacks from that window.
        master.onShowAddProduct(this);
    }

    /**
     * Permet de demander d'afficher les magasins possédant la quantité voulue d'un certain produit.
     */
    public void showShopsWithProduct(ProductAmount productAmount) {
        // The whole list is saved first. A temporary one-product list with the same name is then
        // built for the search, so only that product and its amount are looked up.
        saveGroceryList(view.getProductAmountsList());

        GroceryList groceryListOneProduct = new GroceryList(groceryList.getGroceryListName());
        groceryListOneProduct.addProductOrIncreaseAmount(productAmount);

        master.showResultsScreen(groceryListOneProduct, master.getUserPosition());
    }

    /**
     * Permet d'enregistrer une liste d'achat.
     *
     * @param productAmountsList : la liste des produits et quantités composant la liste d'achat
     */
    public void saveGroceryList(List<ProductAmount> productAmountsList) {
        GroceryList listToSave =
                new GroceryList(groceryList.getGroceryListName(), productAmountsList);
        saveListInDB(listToSave);
    }

    private void saveListInDB(GroceryList listToSave) {
        try {
            // Saving replaces rather than updates: the stored list with that name is deleted, then
            // the new contents are added under the same name. groceryList changes only after both
            // calls succeed, so after a failure it keeps the previous version; a failed add stores
            // that version again.
            groceryListDB.deleteGroceryList(master.getUser(), groceryList.getGroceryListName());
            groceryListDB.addGroceryList(master.getUser(), listToSave);
            groceryList = listToSave;
            view.showSuccessPopup();
            view.setIsListModified(false);
        } catch (GroceryListInsertionException | GroceryListItemInsertException e) {
            // What the failed add wrote is deleted and the previous version is added back.
            try {
                groceryListDB.deleteGroceryList(master.getUser(), groceryList.getGroceryListName());
                groceryListDB.addGroceryList(master.getUser(), groceryList);
            } catch (DatabaseException | GroceryListInsertionException | GroceryListItemInsertException ignored) {
            }
            view.showErrorSavingList();
        } catch (DatabaseException e) {
            view.showDataBaseInternalError();
        }
    }

    /**
     * Permet de demander d'afficher les magasins possédant tous les produits de la liste.
     */
    public void showShopsWithAllProducts() {
        saveGroceryList(view.getProductAmountsList());
        // Uses groceryList, which the save above has just replaced if it succeeded.
        master.showResultsScreen(groceryList, master.getUserPosition());
    }

    /**
     * Permet de récupérer le nom de liste du modèle de liste courant.
     *
     * @return name : le nom de la liste
     */
    public String getGroceryListName() {
        return groceryList.getGroceryListName();
    }

    @Override
    protected void askSaveConfirmation() {
        // Vérifie si la liste a été modifiée et demande si on veut sauvegarder
        if (view.isListModified() && view.showSaveMessageBox()) {
            saveGroceryList(view.getProductAmountsList());
        }
    }

    @Override
    public void onProductCreated(Product product) {
        // Adds a product created in the creation window to the choices on this screen.
        view.addNewProduct(product);
    }

    @Override
    public void onCreateProductClosed() {
        // Re-enables the create button once the creation window has closed.
        view.enableCreateProductButton();
    }
}
