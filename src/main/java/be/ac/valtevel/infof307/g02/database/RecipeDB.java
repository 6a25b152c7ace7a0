/*
 * Stores recipes across two tables: Recipe holds one row with the serving count and instructions,
 * and RecipeContainsProduct holds one row per ingredient. Both are keyed by the owner's user name
 * and the recipe name. Every statement is an EncryptedPreparedStatement. The owner is always bound
 * with setUnencryptedString and the other values with the regular setters, and every query binds
 * each column the same way as the inserts. getRecipe joins the two parts again, using ProductDB to
 * turn each stored product name into a current Product.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoProductFoundException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoSuchRecipeException;
import be.ac.valtevel.infof307.g02.exceptions.database.ProductAmountsFetchException;
import be.ac.valtevel.infof307.g02.exceptions.database.RecipeInsertionException;
import be.ac.valtevel.infof307.g02.exceptions.database.RecipeItemInsertException;
import be.ac.valtevel.infof307.g02.exceptions.model.InvalidProductAmountException;
import be.ac.valtevel.infof307.g02.exceptions.model.RecipeCreationException;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.models.Recipe;
import be.ac.valtevel.infof307.g02.models.User;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javafx.util.Pair;

/**
 * This Object is used to fetch Recipes from the database, using an opened connection instantiated at its construction.
 */
public class RecipeDB extends ObjectDB {

    /**
     * The implicit super() call takes the shared singleton connection.
     */
    public RecipeDB() throws DatabaseConnectionException {}

    public RecipeDB(DatabaseConnection databaseConnection) {
        super(databaseConnection);
    }

    /**
     * Adds a recipe to the database. The recipe won't be inserted if a recipe with same name and owner already exists.
     * @param recipeOwner The User being the owner of the recipe
     * @param recipe The recipe to be inserted
     * @throws RecipeInsertionException A RecipeInsertionException will be thrown if the program failed to insert the
     * recipe
     * @throws RecipeItemInsertException A RecipeItemInsertException will be thrown if the program failed to insert
     * one of the items of the recipe
     */
    public void addRecipe(User recipeOwner, Recipe recipe) throws RecipeInsertionException, RecipeItemInsertException {

        String recipeName = recipe.getName();
        String instructions = recipe.getInstructions();
        int numPeople = recipe.getNumberOfPeople();
        // The header row is inserted before the items, because item rows refer to the recipe
        // by owner and name.
        String query = "INSERT INTO Recipe(RecipeOwner, RecipeName, NumPeople, Instructions) VALUES(?,?,?,?)";
        try (EncryptedPreparedStatement statement = getDatabaseConnection().
                    createEncryptedPreparedStatement(query)) {
            statement.setUnencryptedString(1, recipeOwner.getUserName());
            statement.setString(2, recipeName);
            statement.setInt(3, numPeople);
            statement.setString(4, instructions);
            statement.execute();

            // Each item is a separate insert. If one fails, RecipeItemInsertException is thrown
            // after the header and the earlier items have already been written.
            for (ProductAmount item : recipe.getProductAmountList()) {
                addProductAmountToRecipe(recipeOwner, recipeName, item);
            }

        } catch (SQLException e) {
            // Only errors from the header insert end up here; item errors arrive as
            // RecipeItemInsertException from addProductAmountToRecipe.
            throw new RecipeInsertionException("The Recipe couldn't be inserted in the database" +
                    e.getMessage());
        }
    }



    /**
     * Returns the recipe having the specified name and owner
     * @param recipeOwner the owner of the recipe
     * @param recipeName the name of the recipe
     * @return The recipe object
     * @throws DatabaseException Exception when incorrect access to the database when getting the recipe
     * @throws NoSuchRecipeException Exception when there is no recipe with the specified name and owner
     * @throws RecipeCreationException Exception when the recipe couldn't be correctly parsed
     */
    public Recipe getRecipe(User recipeOwner, String recipeName)
            throws DatabaseException,
            NoSuchRecipeException,
            RecipeCreationException {
        try {
            // If the header row is missing, NoSuchRecipeException propagates straight out before
            // any ingredients are fetched.
            Pair<Integer, String> generalRecipeInfos = this.getRecipeGeneralInfos(recipeName, recipeOwner);
            int numPeople = generalRecipeInfos.getKey();
            String instructions = generalRecipeInfos.getValue();

            List<ProductAmount> recipeProductAmounts = getRecipeProductAmounts(recipeName, recipeOwner);

            // The recipe starts without products and is filled one by one. An
            // InvalidProductAmountException from addProductAmount is wrapped below as
            // DatabaseException.
            Recipe recipe = new Recipe(recipeName, numPeople, instructions);
            for (ProductAmount productAmount : recipeProductAmounts) {
                recipe.addProductAmount(productAmount);
            }
            return recipe;
        }
        catch (InvalidProductAmountException
                | ProductAmountsFetchException e)
        {
            throw new DatabaseException("Error getting the Recipe", e);
        }
    }

    /**
     * Gets essential information of recipe to construct the object
     * @param recipeName recipe's name
     * @param recipeOwner owner of the recipe
     * @return a pair of numPeople (first element) and instructions (second element)
     * @throws NoSuchRecipeException throws an exception if recipe wasn't successfully retrieved
     */
    private Pair<Integer, String> getRecipeGeneralInfos(String recipeName, User recipeOwner)
            throws NoSuchRecipeException
    {
        try (EncryptedPreparedStatement statement = getDatabaseConnection().
                    createEncryptedPreparedStatement(
                            "SELECT Instructions, NumPeople From Recipe WHERE RecipeOwner=?and RecipeName=?")) {
            // Bound the same way as in addRecipe, so each column is compared with the form it was
            // written in.
            statement.setUnencryptedString(1, recipeOwner.getUserName());
            statement.setString(2, recipeName);
            statement.execute();

            EncryptedResultSet result = statement.getEncryptedResultSet();
            if (result.next()) {
                String instructions = result.getString("Instructions");
                int numPeople = result.getInt("NumPeople");
                // The key is numPeople and the value is instructions, as getRecipe expects.
                return new Pair<>(numPeople, instructions);
            } else {
                // The result set contained no matching recipe.
                throw new NoSuchRecipeException("No recipe with name " + recipeName + " for owner " + recipeOwner);
            }

        } catch (SQLException e){
            // Any SQL failure is also reported as a missing recipe.
            throw new NoSuchRecipeException("No recipe with name " + recipeName + " for owner " + recipeOwner);
        }
    }

    /**
     * Returns the list of ProductAmounts making up a recipe
     * @param recipeName the name of the recipe
     * @param recipeOwner the owner of the recipe
     * @return a list of ProductAmounts
     * @throws ProductAmountsFetchException Exception thrown when the products couldn't be fetched
     */
    private List<ProductAmount> getRecipeProductAmounts(String recipeName, User recipeOwner)
            throws ProductAmountsFetchException
    {
        List<ProductAmount> productAmounts = new ArrayList<>();
        // Shares this object's connection instead of opening the singleton.
        ProductDB productDB = new ProductDB(this.getDatabaseConnection());  // To get the current product infos

        // Get all the product names and quantities from the table matching the recipe name
        try (EncryptedPreparedStatement statementProducts = getDatabaseConnection().
                    createEncryptedPreparedStatement(
                            "SELECT RecipeContainsProduct.Product, Quantity FROM RecipeContainsProduct WHERE RecipeOwner=? and RecipeName=?")) {
            statementProducts.setUnencryptedString(1, recipeOwner.getUserName());
            statementProducts.setString(2, recipeName);
            statementProducts.execute();

            EncryptedResultSet resultProducts = statementProducts.getEncryptedResultSet();
            while (resultProducts.next()) {
                // For each row, get the matching the product in the database and the quantity
                Product product = productDB.getProduct(resultProducts.getString("Product"));
                double quantity = resultProducts.getDouble("Quantity");

                ProductAmount productAmount = new ProductAmount(product, quantity);
                productAmounts.add(productAmount);
            }

            return productAmounts;

        } catch (SQLException | DatabaseException | NoProductFoundException e) {
            // The SQL, database and missing-product failures are all wrapped as one exception
            // type, with the cause kept.
            throw new ProductAmountsFetchException(
                    "Couldn't fetch all the ProductAmounts of the recipe from the" +
                            "database", e);
        }
    }

    /**
     * Returns the names of all the recipes of the given owner contained in the database.
     * @param owner the owner of the recipes
     * @return a list containing the names of the recipes
     * @throws DatabaseException thrown when the recipes couldn't be fetched
     */
    public List<String> getAllRecipesName(User owner) throws DatabaseException {
        List<String> nameList = new ArrayList<>();
        try (EncryptedPreparedStatement statement = getDatabaseConnection().
                    createEncryptedPreparedStatement(
                            "SELECT RecipeName FROM Recipe WHERE RecipeOwner=? GROUP BY RecipeName")) {
            statement.setUnencryptedString(1, owner.getUserName());
            statement.execute();
            EncryptedResultSet result = statement.getEncryptedResultSet();
            while (result.next()) {
                // Returns an empty list when the owner has no recipes.
                nameList.add(result.getString("RecipeName"));
            }
            return nameList;
        } catch (SQLException e) {
            throw new DatabaseException("Couldn't get all the recipes names", e);
        }
    }

    /**
     * To delete a specific recipe from the database.
     * @param recipeOwner the owner of the recipe
     * @param recipeName the name of the recipe
     * @throws DatabaseException sent upon unexpected result from the database when deleting recipe
     */
    public void deleteRecipe(User recipeOwner, String recipeName) throws DatabaseException {
        // Only the Recipe table is touched by this statement; RecipeContainsProduct is not
        // referenced.
        try (EncryptedPreparedStatement statement = getDatabaseConnection().createEncryptedPreparedStatement(
                    "DELETE FROM Recipe WHERE RecipeOwner=? and RecipeName=?")) {
            statement.setUnencryptedString(1, recipeOwner.getUserName());
            statement.setString(2, recipeName);
            statement.execute();
        } catch (SQLException e) {
            throw new DatabaseException("An error has occurred in the database", e);
        }
    }

    /**
     * To add a ProductAmount to a recipe in the database.
     * @param recipeOwner A User being the recipe owner
     * @param recipeName The String being the name of the recipe, the tuple (recipeName, recipeOwner) identifies
     * the recipe.
     * @param item The item designing the quantity of a specified Product to be included in the Recipe
     * @throws RecipeItemInsertException Exception thrown when insertion failed.
     */
    public void addProductAmountToRecipe(User recipeOwner, String recipeName, ProductAmount item)
            throws RecipeItemInsertException {

        // Only the product's name and the amount are stored; getRecipeProductAmounts looks up the
        // product's data again later.
        String productName = item.getProduct().getName();
        double amount = item.getAmount();

        try (EncryptedPreparedStatement statement = getDatabaseConnection().
                    createEncryptedPreparedStatement(
                    "INSERT INTO RecipeContainsProduct(RecipeOwner, RecipeName, Product, Quantity) VALUES(?,?,?,?)")) {
            // Owner and recipe name are bound the same way as in addRecipe, so this row matches
            // its recipe header.
            statement.setUnencryptedString(1, recipeOwner.getUserName());
            statement.setString(2, recipeName);
            statement.setString(3, productName);
            statement.setDouble(4, amount);
            statement.execute();
        } catch (SQLException e) {
            throw new RecipeItemInsertException("Couldn't insert " + item.toString() +
                    "in the database " + e.getMessage());
        }
    }
}
