/*
 * Shared logic for screens that list named items and let the user create, delete or open them.
 * Subclasses supply the storage actions through the abstract methods and must call setItemNames
 * before initializeView, since createNewItem and deleteItem use itemNames. createNewItem refuses
 * names already in the list, and deleteItem drops a name from the list once the subclass has
 * deleted it.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.model.ItemCreationException;
import be.ac.valtevel.infof307.g02.views.HelpPage;
import be.ac.valtevel.infof307.g02.views.Popup;
import be.ac.valtevel.infof307.g02.views.SelectionView;

import java.util.List;

public abstract class SelectionController extends ControllerWithMenu {
    protected SelectionView view;
    /**
     * Stays null until setItemNames is called.
     */
    private List<String> itemNames;

    public SelectionController(ControllerMaster master) {
        super(HelpPage.ITEM_SELECTION);
        this.master = master;
    }

    protected abstract void onCreateItem(String itemName) throws ItemCreationException;

    protected abstract void onDelete(String itemName) throws DatabaseException;

    public abstract void onSelection(String itemName);

    public void initializeView(String title, List<String> choices) {
        view = new SelectionView(this, master.getScene(), title);
        for (String choice : choices) {
            view.createNewEntry(choice);
        }
    }

    public void createNewItem(String newItemName) {
        // An exact string comparison decides duplicates, so a name differing only by case counts
        // as new.
        if (itemNames.contains(newItemName)) {
            view.setErrorText("A list with that name already exists.");
        } else {
            // Any earlier message is cleared before the creation attempt.
            view.setErrorText("");
            try {
                onCreateItem(newItemName);
            } catch (ItemCreationException e) {
                Popup.showPopupErrorCreatingItem();
            }
        }
    }

    public void deleteItem(String choice) {
        try {
            onDelete(choice);
            // The name leaves the list only when the database deletion succeeded.
            itemNames.remove(choice);
        } catch (DatabaseException e) {
            view.showDataBaseInternalError();
        }
    }

    public SelectionView getView() {
        return view;
    }

    public List<String> getItemNames() {
        return itemNames;
    }

    public void setItemNames(List<String> itemNames) {
        this.itemNames = itemNames;
    }
}
