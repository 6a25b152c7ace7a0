/*
 * Lists the current user's grocery lists by name through the shared SelectionController screen. It
 * supplies the list-specific actions: creating a list, deleting one and opening the chosen one.
 * Names are fetched once in the constructor and handed to the view together with the title.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.GroceryListDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.GroceryListInsertionException;
import be.ac.valtevel.infof307.g02.exceptions.database.GroceryListItemInsertException;
import be.ac.valtevel.infof307.g02.exceptions.model.ItemCreationException;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.views.Popup;

public class GroceryListSelectionController extends SelectionController {
    /**
     * Heading given to the selection view.
     */
    private static final String TITLE = "Your grocery lists";
    private GroceryListDB groceryListDB;

    public GroceryListSelectionController(ControllerMaster master) {
        super(master);

        try {
            groceryListDB = new GroceryListDB();

            setItemNames(groceryListDB.getAllGroceryListsName(this.master.getUser()));
            initializeView(TITLE, getItemNames());
        } catch (DatabaseConnectionException e) {
            // A static popup, because on this path the view has not been built yet.
            Popup.showPopupDatabaseConnection();
        }
    }

    @Override
    protected void onCreateItem(String newListName) throws ItemCreationException{
        // An insertion failure, or an IllegalArgumentException anywhere in the block, becomes an
        // ItemCreationException for the base class. The new list is opened only after it has been
        // stored.
        try {
            // Ajoute la liste dans la db, en passant par un modèle de liste.
            GroceryList groceryList = new GroceryList(newListName);
            groceryListDB.addGroceryList(master.getUser(), groceryList);

            // Affiche la liste nouvellement créée.
            master.onShowGroceryList(newListName);
        } catch (GroceryListInsertionException | GroceryListItemInsertException
                | IllegalArgumentException e) {
            throw new ItemCreationException();
        }
    }

    @Override
    protected void onDelete(String listName) throws DatabaseException {
        // Database errors are not handled here but passed up to the caller.
        groceryListDB.deleteGroceryList(master.getUser(), listName);
    }

    @Override
    public void onSelection(String choice) {
        master.onShowGroceryList(choice);
    }
}
