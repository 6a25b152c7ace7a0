/*
 * Lets the user pick one of their saved grocery lists for the best tour search. The view asks for
 * every list name of the current user, and a selection loads that list and hands it to the master
 * unless it is empty. Closing the window is passed on to the master.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.GroceryListDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.views.Popup;
import be.ac.valtevel.infof307.g02.views.SelectBestTourGroceryListView;

import java.io.IOException;
import java.util.List;

public class SelectBestTourGroceryListController extends Controller {
	private GroceryListDB database;
	private SelectBestTourGroceryListView view;

	public SelectBestTourGroceryListController(ControllerMaster master) {
		this.master = master;
		try {
			database = new GroceryListDB();
			view = new SelectBestTourGroceryListView(this);

		} catch (DatabaseConnectionException e) {
			// A static popup, because on this path the view has not been built yet.
			Popup.showPopupDatabaseConnection();
		} catch (IOException ignored) {
		}
	}

	public List<String> getAllGroceryList() {
		// Supplies the names for the view to offer.
		return database.getAllGroceryListsName(master.getUser());
	}
	
	/**
	 * This method is called when a list is selected by the user in the view, the
	 * controller calls the getGroceryList from the database to get the List
	 * selected to pass it to the master to make the calculation of the best
	 * tour.
	 * 
	 * @param groceryListName Name of the grocery List selected
	 */
	public void onListSelected(String groceryListName) {
		try {
			GroceryList list = database.getGroceryList(master.getUser(), groceryListName);
			// An empty list is refused, since a tour needs at least one product; the window stays
			// open for another choice.
			if (!list.isEmpty()) {
				// The window closes before the master starts the tour computation.
				view.close();
				master.onBestRouteAlgoReady(list);
			} else {
				view.showEmptyGroceryListError();
			}
		} catch (DatabaseException e) {
			view.showDataBaseInternalError();
		}
	}

	public void onCloseSelectGroceryListView() {
		master.onCloseSelectGroceryListView();
	}

}
