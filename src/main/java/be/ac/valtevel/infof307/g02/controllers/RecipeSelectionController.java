/*
 * Selection screen for the user's recipes: the constructor loads every recipe name for the current
 * user into the inherited item list and builds the view from it. Creating stores a new empty
 * recipe under the chosen name and opens it, deleting removes it from the database, and selecting
 * opens the recipe through the master. Duplicate checks and list upkeep are done by
 * SelectionController.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.RecipeDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoSuchRecipeException;
import be.ac.valtevel.infof307.g02.exceptions.database.RecipeInsertionException;
import be.ac.valtevel.infof307.g02.exceptions.database.RecipeItemInsertException;
import be.ac.valtevel.infof307.g02.exceptions.model.ItemCreationException;
import be.ac.valtevel.infof307.g02.exceptions.model.RecipeCreationException;
import be.ac.valtevel.infof307.g02.models.Recipe;
import be.ac.valtevel.infof307.g02.views.Popup;

public class RecipeSelectionController extends SelectionController {
    private static final String TITLE = "Your recipes";

    private RecipeDB recipeDB;

    public RecipeSelectionController(ControllerMaster master) {
        super(master);
        try {
            recipeDB = new RecipeDB();
            // setItemNames must come before initializeView, since the base class checks new names
            // against this list.
            setItemNames(recipeDB.getAllRecipesName(this.master.getUser()));
            initializeView(TITLE, getItemNames());
        } catch (DatabaseConnectionException e) {
            // Static popups, because on this path the view has not been built yet.
            Popup.showPopupDatabaseConnection();
        } catch (DatabaseException e) {
            Popup.showPopupDatabaseInternalError();
        }
    }

    @Override
    protected void onCreateItem(String newRecipeName) throws ItemCreationException {
        try {
            // Starts with only a name; contents are added in the recipe screen.
            Recipe recipe = new Recipe(newRecipeName);
            recipeDB.addRecipe(master.getUser(), recipe);
            master.onShowRecipe(newRecipeName);
        } catch ( RecipeInsertionException | RecipeItemInsertException | RecipeCreationException e) {
            // Model or insertion failures are folded into ItemCreationException, which the base
            // class turns into an error popup.
            throw new ItemCreationException();
        } catch (NoSuchRecipeException ignored) {
            //should never happen, we just added the recipe.
        }
    }

    @Override
    protected void onDelete(String recipeName) throws DatabaseException {
        // Removing the name from the displayed list is left to SelectionController.deleteItem.
        recipeDB.deleteRecipe(master.getUser(), recipeName);
    }

    @Override
    public void onSelection(String recipeName) {
        try {
            master.onShowRecipe(recipeName);
        } catch (NoSuchRecipeException | RecipeCreationException e) {
            // A missing or unreadable recipe keeps the user on this screen with a message.
            getView().setErrorText("Couldn't switch to recipe view");
        }
    }
}
