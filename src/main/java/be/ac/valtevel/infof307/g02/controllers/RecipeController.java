/*
 * Edits one stored recipe: the constructor loads it by name for the current user together with
 * every known product and builds the view. Saving reads the people count, instructions and product
 * amounts back from the view and replaces the stored recipe under the same name. Generating a
 * grocery list saves first, then writes a list named after the recipe and asks before overwriting
 * one that already exists. isRecipeInfoModified and the view's list flag track unsaved edits so
 * askSaveConfirmation only asks when something changed.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.GroceryListDB;
import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.database.RecipeDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.GroceryListInsertionException;
import be.ac.valtevel.infof307.g02.exceptions.database.GroceryListItemInsertException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoSuchRecipeException;
import be.ac.valtevel.infof307.g02.exceptions.database.RecipeInsertionException;
import be.ac.valtevel.infof307.g02.exceptions.database.RecipeItemInsertException;
import be.ac.valtevel.infof307.g02.exceptions.model.RecipeCreationException;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.models.Recipe;
import be.ac.valtevel.infof307.g02.views.HelpPage;
import be.ac.valtevel.infof307.g02.views.Popup;
import be.ac.valtevel.infof307.g02.views.RecipeView;

import java.util.List;

public class RecipeController extends ControllerWithMenuThatSaves {

    private RecipeView view;
    /**
     * Kept for the controller's lifetime because every save deletes and re-adds through it.
     */
    private RecipeDB recipeDB;

    /**
     * The recipe as last loaded or saved; its name is the key for every database call, and edits
     * are never written into it until a save succeeds.
     */
    private Recipe recipe;

    /**
     * Covers changes to the people count or instructions; edits to the product list are tracked by
     * the view.
     */
    private boolean isRecipeInfoModified = false;

    public RecipeController(ControllerMaster master, String recipeName) throws NoSuchRecipeException, RecipeCreationException {
        super(HelpPage.RECIPE);
        this.master = master;
        try {
            recipeDB = new RecipeDB();
            recipe = recipeDB.getRecipe(this.master.getUser(), recipeName);
            ProductDB productDB = new ProductDB();
            List<Product> allProductsList = productDB.getAllProducts();
            view = new RecipeView(this, this.master.getScene(), recipe, allProductsList);
        } catch (DatabaseConnectionException e) {
            // Static popups, because on this path the view has not been built yet.
            Popup.showPopupDatabaseConnection();
        } catch (DatabaseException e) {
            Popup.showPopupErrorGettingRecipe();
        }
    }

    public String getRecipeName() {
        return recipe.getName();
    }

    public void generateGroceryList() {
        try {
            // The recipe is saved before the list is built, so the stored recipe and the generated
            // list match; a failed save has shown its error and stops here.
            if (!saveRecipe()) {
                return;
            }
            GroceryList groceryList = getGroceryListFromView();
            saveOrOverWriteGroceryListInDb(groceryList);
            // Runs even when the user declines to overwrite an existing list.
            master.onGroceryListGenerated(recipe.getName());
        } catch (RecipeCreationException e) {
            view.showErrorSavingRecipe();
        } catch (DatabaseException e) {
            view.showDataBaseInternalError();
        } catch (DatabaseConnectionException e) {
            view.showDatabaseConnectionError();
        }
    }

    public boolean saveRecipe() throws RecipeCreationException {
        int numPeople = view.getNumPeopleValue();
        String instructions = view.getInstructionsText();

        List<ProductAmount> productAmountList = view.getProductAmountsList();
        // Keeps the current name, so a save never renames the recipe.
        Recipe recipeToSave = new Recipe(recipe.getName(), numPeople, productAmountList, instructions);
        return saveRecipeInDB(recipeToSave);
    }

    @Override
    protected void askSaveConfirmation() {
        // Only asks when something changed; the short-circuit skips the dialog otherwise, and a
        // refusal discards the edits.
        if ((view.isListModified() || isRecipeInfoModified) && view.showSaveMessageBox()) {
            try {
                saveRecipe();
            } catch (RecipeCreationException e) {
                view.showErrorSavingRecipe();
            }
        }
    }

    public void acknowledgeChange() {
        // Set when the people count or instructions change, and cleared again by a successful
        // save.
        isRecipeInfoModified = true;
    }

    private GroceryList getGroceryListFromView() {
        // The list takes the recipe's name, which is why an existing list of that name has to be
        // overwritten.
        return new GroceryList(recipe.getName(), view.getProductAmountsList());
    }

    private void saveOrOverWriteGroceryListInDb(GroceryList groceryList) throws DatabaseConnectionException, DatabaseException {
        GroceryListDB groceryListDB = new GroceryListDB();
        try {
            groceryListDB.addGroceryList(master.getUser(), groceryList);
        } catch (GroceryListInsertionException | GroceryListItemInsertException e) {
            // An insertion failure is taken as a name clash; only with the user's consent is the
            // old list deleted and the new one added.
            if (view.askUserOverWriteConfirmation()) {
                // Kept so that it can be stored again if adding the new list fails.
                GroceryList oldList = groceryListDB.getGroceryList(master.getUser(), recipe.getName());
                try {
                    groceryListDB.deleteGroceryList(master.getUser(), recipe.getName());
                    groceryListDB.addGroceryList(master.getUser(), groceryList);
                } catch (GroceryListInsertionException | GroceryListItemInsertException addError) {
                    // What the failed add wrote gives way to the old list, and the caller is told.
                    groceryListDB.deleteGroceryList(master.getUser(), recipe.getName());
                    try {
                        groceryListDB.addGroceryList(master.getUser(), oldList);
                    } catch (GroceryListInsertionException | GroceryListItemInsertException ignored) {
                    }
                    throw new DatabaseException("The grocery list couldn't be overwritten", addError);
                }
            }
        }
    }

    private boolean saveRecipeInDB(Recipe recipeToSave) {
        try {
            // Delete then add replaces the stored recipe under the same name.
            recipeDB.deleteRecipe(master.getUser(), recipe.getName());
            recipeDB.addRecipe(master.getUser(), recipeToSave);
            // The field and both modified flags change only after the add succeeds, so a failed
            // save leaves the edits counted as unsaved.
            recipe = recipeToSave;
            view.showSuccessPopup();
            isRecipeInfoModified = false;
            view.setIsListModified(false);
            return true;
        } catch (RecipeInsertionException | RecipeItemInsertException e) {
            // What the failed add wrote is deleted and the previous version, still in recipe, is
            // added back.
            try {
                recipeDB.deleteRecipe(master.getUser(), recipe.getName());
                recipeDB.addRecipe(master.getUser(), recipe);
            } catch (DatabaseException | RecipeInsertionException | RecipeItemInsertException ignored) {
            }
            view.showErrorSavingRecipe();
        } catch (DatabaseException e) {
            view.showDataBaseInternalError();
        }
        return false;
    }

    public String getInstructions() {
        return recipe.getInstructions();
    }

    public int getNumberPeople() {
        return recipe.getNumberOfPeople();
    }
}
