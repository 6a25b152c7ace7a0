/*
 * Stores, lists, reads back and deletes a user's grocery lists in the GroceryList and
 * GroceryListContainsProduct tables. The owner's user name is bound as clear text, while list
 * names, product names and quantities go through EncryptedPreparedStatement and are encrypted.
 * Every lookup by list name therefore compares encrypted bytes. Adding a list writes the header
 * row first and then one row per product. Reading a list rebuilds each Product from its stored
 * name through ProductDB.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.GroceryListInsertionException;
import be.ac.valtevel.infof307.g02.exceptions.database.GroceryListItemInsertException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoProductFoundException;
import be.ac.valtevel.infof307.g02.exceptions.model.InvalidProductAmountException;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.models.User;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class makes the link between the program and the database regarding groceryLists
 */
public final class GroceryListDB extends ObjectDB {

    /**
     * Constructor using the database singleton
     * @throws DatabaseConnectionException there is a problem during the connection to the database
     */
    public GroceryListDB() throws DatabaseConnectionException {
        // Uses the shared connection from the singleton, which is why this constructor can throw.
        super();
    }

    /**
     * Constructor that connect itself to the database in argument
     * @param databaseConnection database connection used
     */
    public GroceryListDB(DatabaseConnection databaseConnection) {
        // Lets the caller choose the connection to use instead of the singleton's.
        super(databaseConnection);
    }

    /**
     * Add the grocery list to the database
     * @param listOwner owner of the grocery list
     * @param list the grocery list to add
     * @throws GroceryListInsertionException the grocery list couldn't be inserted
     * @throws GroceryListItemInsertException an item of the list couldn't be inserted
     */
    public void addGroceryList(User listOwner, GroceryList list)
            throws GroceryListInsertionException, GroceryListItemInsertException {
        String listName = list.getGroceryListName();

        try (EncryptedPreparedStatement statement = getDatabaseConnection().createEncryptedPreparedStatement(
                    "INSERT INTO GroceryList(ListOwner, ListName) VALUES(?,?)"
            )) {
            statement.setUnencryptedString(1, listOwner.getUserName());
            statement.setString(2, listName);
            // The header row is written before any items, so the list row already exists when each
            // item row is inserted.
            statement.execute();
            // Each item is inserted by its own statement with no transaction, so if one item
            // fails, the header and the earlier items stay stored.
            for (ProductAmount item : list.getProductAmountList()) {
                addItemToGroceryList(listOwner, listName, item);
            }
        } catch (SQLException e) {
            throw new GroceryListInsertionException("The GroceryList couldn't be inserted in the database" + e.getMessage(), e);
        }
    }

    /**
     * Add in the database the list of products and grocerylist into groceryListContainsProduct
     * @param listOwner owner of the grocery list
     * @param listName name of the grocery list
     * @param item the product and its amount to add
     * @throws GroceryListItemInsertException the item couldn't be inserted
     */
    public void addItemToGroceryList(User listOwner, String listName, ProductAmount item) throws GroceryListItemInsertException {
        // Only the product's name is stored; getGroceryList later rebuilds the full Product from
        // that name through ProductDB.
        String productName = item.getProduct().getName();
        double quantity = item.getAmount();

        try (EncryptedPreparedStatement statement = getDatabaseConnection().createEncryptedPreparedStatement(
                    "INSERT INTO GroceryListContainsProduct(ListOwner, ListName, Product, Quantity) VALUES(?,?,?,?)"
            )) {
            statement.setUnencryptedString(1, listOwner.getUserName());
            // The list name is encrypted again for every item, so getGroceryList and
            // deleteGroceryList can find these rows only if encrypting the same name always gives
            // the same bytes.
            statement.setString(2, listName);
            statement.setString(3, productName);
            statement.setDouble(4, quantity);
            statement.execute();
        } catch (SQLException e) {
            throw new GroceryListItemInsertException("Couldn't insert "
                    + item.toString()
                    + "in the database "
                    + e.getMessage(), e);
        }
    }

    /**
     * fetch all names of grocery list owned by owner
     *
     * @param owner, owner of the lists to fetch
     * @return list<String>, containing all names of the lists gathered
     */
    public List<String> getAllGroceryListsName(User owner) {
        List<String> nameList = new ArrayList<>();
        // Rows are grouped by ListName so that each name is returned once, even if the owner
        // has several header rows with that name.
        try (EncryptedPreparedStatement statement = getDatabaseConnection().createEncryptedPreparedStatement(
                    "SELECT ListName " +
                            "FROM GroceryList " +
                            "WHERE ListOwner=?" +
                            "GROUP BY ListName")) {
            statement.setUnencryptedString(1, owner.getUserName());
            statement.execute();
            EncryptedResultSet result = statement.getEncryptedResultSet();
            while (result.next()) {
                nameList.add(result.getString("ListName"));
            }
        } catch (SQLException ignored) { }
        // If an SQL error happens, this still returns normally, holding only the names read before
        // the error, possibly none.
        return nameList;
    }

    /**
     * get  the grocery list and return this grocery list
     * @param listOwner owner of the grocery list
     * @param listName name of the grocery list
     * @return the grocery list
     * @throws DatabaseException Problem with the database, with a product amount or with a missing product
     */
    public GroceryList getGroceryList(User listOwner, String listName) throws DatabaseException {

        // Created before the query runs, so a list name with no stored items comes back as an
        // empty list with this name.
        GroceryList resultGroceryList = new GroceryList(listName);

        try (EncryptedPreparedStatement statement = getDatabaseConnection().createEncryptedPreparedStatement(
                    "SELECT GroceryListContainsProduct.Product, Quantity " +
                            "FROM GroceryListContainsProduct " +
                            "WHERE ListOwner=? and ListName=?"
            )) {
            statement.setUnencryptedString(1,listOwner.getUserName());
            statement.setString(2,listName);
            statement.execute();

            // Reuses this object's connection, so the product lookups go to the same database as
            // the list rows.
            ProductDB productDB = new ProductDB(getDatabaseConnection());
            EncryptedResultSet result = statement.getEncryptedResultSet();


            while (result.next()) {
                String productName = result.getString("Product");
                // Products are looked up one by one; a NoProductFoundException stops the loop and
                // is reported as a DatabaseException, like SQL errors.
                Product product = new Product(productDB.getProduct(productName));
                double quantity = result.getDouble("Quantity");
                // If ProductAmount rejects the stored quantity with InvalidProductAmountException,
                // it is reported as a DatabaseException, the same way SQL errors are.
                ProductAmount item = new ProductAmount(product, quantity);
                resultGroceryList.addProductAmount(item);
            }
        } catch (SQLException | InvalidProductAmountException | NoProductFoundException e) {
            throw new DatabaseException("Error getting the GroceryList", e);
        }

        return resultGroceryList;

    }


    /**
     * Delete selected grocery list in the database if the connected one is the owner
     * @param listOwner owner of the grocery list
     * @param listName name of the list
     * @throws DatabaseException Problem with the database
     */
    public void deleteGroceryList(User listOwner, String listName) throws DatabaseException {
        // Deletes only from GroceryList; an owner and name pair that matches no row removes
        // nothing and raises no error.
        try (EncryptedPreparedStatement statement = getDatabaseConnection().createEncryptedPreparedStatement(
                    "DELETE FROM GroceryList " +
                            "WHERE ListOwner = ? and ListName = ?"
            )) {
            statement.setUnencryptedString(1, listOwner.getUserName());
            statement.setString(2, listName);
            statement.execute();
        } catch (SQLException e) {
            throw new DatabaseException("An error has happened in the database", e);
        }
    }


}
