/*
 * Shows every grocery list the logged-in user owns and lets the user create, open or delete lists.
 * The constructor loads the user's list names from GroceryListDB and asks the view for one row per
 * name. Rows are numbered from 0 using currentListSize. Afterwards, listNames is what creation
 * checks for duplicate names. deleteGroceryList only changes the database, while removeListName
 * and decrementListSize only change the in-memory records. Navigation, help and logout are passed
 * on to the SceneManager.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.GroceryListDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.GroceryListInsertionException;
import be.ac.valtevel.infof307.g02.exceptions.database.GroceryListItemInsertException;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Session;
import be.ac.valtevel.infof307.g02.views.AllGroceryListsView;
import be.ac.valtevel.infof307.g02.views.HelpPage;
import be.ac.valtevel.infof307.g02.views.Popup;

import java.io.IOException;
import java.util.List;

import javafx.scene.layout.HBox;

/**
 * Controller for the window showing all the groceryLists
 */
public class AllGroceryListsController extends LoggedInController {

    private AllGroceryListsView view;
    private GroceryListDB groceryListDB;
    // Keeps track of the number of list already created
    private int currentListSize = 0;
    //INVARIANT : List containing all the names of the list the users has created
    private List<String> listNames;


    /**
     * Class constructor
     * gets all grocery lists from the database and queries the view to
     * create new items
     * @param manager the scene manager
     * @param session the session for the current user
     *
     */
    public AllGroceryListsController(ControllerMaster manager, Session session) {
        this.session = session;
        this.master = manager;
        try {
            groceryListDB = new GroceryListDB();
            // The session must already hold a user, since its lists are queried before the view
            // exists.
            listNames = groceryListDB.getAllGroceryListsName(this.session.getUser());
            view = new AllGroceryListsView(this, manager.getScene());
            for(String listName : listNames) {
                // For example, names ["a", "b"] get identifiers 0 and 1, leaving currentListSize
                // at 2.
                view.createNewItem(listName, currentListSize);
                currentListSize++;
            }
        } catch (DatabaseConnectionException e) {
            // A static popup is used because on this path the view may not have been built yet.
            Popup.showPopupDatabaseConnection();
        } catch (IOException e) {
        }
    }

    /**
     * Creates the HBox containing the name of the list and a delete button
     * @param listName : the list name
     * @param identifier : index of this list in the view
     * @return the HBox
     */
    public HBox createListItem(String listName, int identifier) {
        return view.createListItem(listName, identifier);
    }

    // Creates a new grocery list
    public void createNewGroceryList() {
        String newListName = view.getListName();

        // If the new list name is the name of an already existing list,
        // nothing is created and an error message is displayed.
        if(listNames.contains(newListName)) {
            view.setErrorText("A list with that name already exists.");
            return;
        }
        view.setErrorText("");

        GroceryList groceryList = new GroceryList(newListName);
        try{
            // Insertion failures only show a popup; the list screen for the new name is opened
            // only once the list is stored.
            groceryListDB.addGroceryList(session.getUser(), groceryList);
            master.onShowGroceryList(newListName);
        } catch (GroceryListInsertionException e) {
            Popup.showPopupErrorSavingList();
        }
        catch (GroceryListItemInsertException e) {
            Popup.showPopupErrorCreatingItem();
        }
    }

    // Deletes a grocery list from the database
    // @param listName : list name
    public void deleteGroceryList(String listName) {
        try{
            // Only the stored list is removed here; the name stays in listNames until
            // removeListName is called.
            groceryListDB.deleteGroceryList(session.getUser(), listName);
        } catch (DatabaseException e) {
            view.showDataBaseInternalError();
        }
    }

    /**
     * Methods managing the list names and size records
     */
    public void removeListName(String nameToDelete) {
        listNames.remove(nameToDelete);
    }

    public void decrementListSize() {
        currentListSize--;
    }

    public void showGroceryList(String listName) {
        master.onShowGroceryList(listName);
    }
    public void showHelp() {
        master.onShowHelp(HelpPage.ITEM_SELECTION);
    }

    @Override
    public void onHelpViewStatusChanged(boolean isHelpOpen) {
        // Disables the help button while the help view is open and enables it again once it is
        // closed.
        if (isHelpOpen) {
            view.disableHelpButton();
        } else {
            view.enableHelpButton();
        }
    }

    public void logout() {
        master.onLogout();
    }

    public void goToMainScreen() {
        master.onShowMap();
    }
}
