/*
 * Reads and writes rows of the Product table using plain prepared statements with no encryption. A
 * product is identified by its name. addProduct inserts one row, getProduct looks one up by exact
 * name, and getAllProducts returns every row. getProductFromResultSet is public and static so
 * other classes can build a Product from any result set that has these columns.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoProductFoundException;
import be.ac.valtevel.infof307.g02.exceptions.database.ProductAlreadyExistsException;
import be.ac.valtevel.infof307.g02.models.Product;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method builds a fresh prepared statement from the inherited connection, so no statement
 * state is kept between calls.
 */
public class ProductDB extends ObjectDB {

    /**
     * The implicit super() call takes the shared singleton connection.
     */
    public ProductDB() throws DatabaseConnectionException {}

    public ProductDB(DatabaseConnection databaseConnection) {
        super(databaseConnection);
    }

    /**
     * This method parse a resultset and returns a Product extracted from the result set.
     * The ResultSet needs to be placed on a line, otherwise, an SQLException will be thrown.
     * The resultSet must have No encryption. It must have all its information in a way allowing
     * the instanciation of a Product Object, indeed, it must have its name, its Unit as a String,
     * its Proteins, Lipids and carbohydrates.
     * @param result a ResultSet
     * @return a Product created from the resultset
     * @throws SQLException throws an Exception if the resultSet doesn't contain all the info
     */
    public static Product getProductFromResultSet(ResultSet result) throws SQLException {
        // Columns are read by name, so the SELECT may list them in any order, but it must include
        // all five.
        String name = result.getString("Name");
        // Turns the stored string back into a Unit; addProduct writes this string from
        // getUnitName.
        Product.Unit unit = Product.Unit.create(result.getString("Unit"));
        double proteins = result.getDouble("Proteins");
        double lipids = result.getDouble("Lipids");
        double carbohydrates = result.getDouble("Carbohydrates");
        // The constructor order is lipids, proteins, carbohydrates, which differs from the column
        // order. Swapping these arguments would silently mix up the nutrient values.
        return new Product(name, unit, lipids, proteins, carbohydrates);
    }

    /**
     * This method allows to add a product to the database. The product needs to have all the fields non empty
     * Otherwise an exception might be thrown.
     * @param product a Product
     * @throws ProductAlreadyExistsException throws an Exception if a Product with the same name already exists
     */
    public void addProduct(Product product) throws ProductAlreadyExistsException {
        try (PreparedStatement statement = getDatabaseConnection().createPreparedStatement(
                    "INSERT INTO Product (Name, Unit, Proteins, Lipids, Carbohydrates) VALUES(?,?,?,?,?)"
            )) {
            // Parameter indexes 1 to 5 follow the column list in the INSERT text.
            statement.setString(1, product.getName());
            statement.setString(2, product.getUnitName());
            statement.setDouble(3, product.getProteinGramsPerUnit());
            statement.setDouble(4, product.getLipidGramsPerUnit());
            statement.setDouble(5, product.getCarbohydrateGramsPerUnit());
            statement.execute();
        } catch (SQLException e) {
            // Every SQLException is reported as a duplicate name, including failures with any
            // other cause.
            throw new ProductAlreadyExistsException
                    ("The product with name " + product.getName() + " already exists");
        }
    }

    /**
     * This method fetches a Product from the database.
     * Queries the database for a corresponding product. Returns a Product object if the product
     * exists on the database, otherwise throws a NoProductFoundException
     * We assume that since a unit can be traduced from the database, it is valid, otherwise an exception could be thrown.
     * @param productName the name of the product to fetch
     * @return The product with the given name
     *
     * @throws DatabaseException if the database entered in an unexpected state that can't be traduced into an object or
     * if a ResultSet can't be properly decoded.
     * @throws NoProductFoundException when no product corresponding to a given parameter is found in the database.
     */
    public Product getProduct(String productName) throws DatabaseException, NoProductFoundException {
        try (PreparedStatement statement = getDatabaseConnection().createPreparedStatement(
                    "SELECT Name, Unit, Proteins, Lipids, Carbohydrates FROM Product WHERE Name=?"
            )) {
            // Matches the exact name as given.
            statement.setString(1, productName);
            statement.execute();
            ResultSet result = statement.getResultSet();
            // Only the first matching row is used.
            if (result.next()) {
                return getProductFromResultSet(result);
            } else {
                // NoProductFoundException is not an SQLException, so it passes through the catch
                // below unchanged.
                throw new NoProductFoundException("No product with name " + productName);
            }
        } catch (SQLException e) {
            // The SQL error message is added to the text and the cause is kept.
            throw new DatabaseException("Error fetching the product with name " + productName + e.getMessage(), e);
        }
    }

    /**
     * This method fetches all the products in the database.
     * It queries the database for the entire list of products. It returns a List<Product> containing
     * those products in the database and throws a DatabaseException if they could not be
     * retrieved from the DatabaseConnection object or decoded as Product instances.
     *
     * @return a list of Product object
     * @throws DatabaseException if the database queried couldn't be decoded as Product instances.
     */
    public List<Product> getAllProducts() throws DatabaseException {
        // Stays empty and is returned as is when the table has no rows.
        List<Product> allProducts = new ArrayList<>();
        try (PreparedStatement statement = getDatabaseConnection().createPreparedStatement(
                    "SELECT Name, Unit, Proteins, Lipids, Carbohydrates FROM Product"
            )) {
            statement.execute();
            ResultSet result = statement.getResultSet();
            while (result.next()) {
                // Repeats the parsing in getProductFromResultSet, so a column or constructor
                // change must be made in both places.
                String name = result.getString("Name");
                Product.Unit unit = Product.Unit.create(result.getString("Unit"));
                double proteins = result.getDouble("Proteins");
                double lipids = result.getDouble("Lipids");
                double carbohydrates = result.getDouble("Carbohydrates");
                Product resProduct = new Product(name, unit, lipids, proteins, carbohydrates);
                allProducts.add(resProduct);
            }
            return allProducts;
        } catch (SQLException e) {
            throw new DatabaseException("Couldn't get all products.", e);
        }
    }
}
