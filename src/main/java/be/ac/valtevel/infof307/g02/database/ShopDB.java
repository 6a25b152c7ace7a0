/*
 * Stores shops in SQL tables and reads them back. addShop writes in a fixed order: the Shop row
 * first, whose generated key is written back onto the Shop object, then the Schedule row and the
 * ShopHasProduct rows, which both read that ID from the object, so the first step must run before
 * the others. getAllShops reads every Shop joined with its Schedule and rebuilds each schedule
 * from its stored bytes. It then runs one more query over all stock rows and attaches each article
 * to the matching shop in the list. All SQL goes through the connection returned by
 * getDatabaseConnection.
 */
package be.ac.valtevel.infof307.g02.database;

import be.ac.valtevel.infof307.g02.exceptions.database.ArticleAlreadyInShopException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.EmptyShopInsertionException;
import be.ac.valtevel.infof307.g02.exceptions.database.ScheduleFetchException;
import be.ac.valtevel.infof307.g02.exceptions.database.ScheduleInsertionException;
import be.ac.valtevel.infof307.g02.exceptions.database.ShopInsertionException;
import be.ac.valtevel.infof307.g02.exceptions.database.StockFillingException;
import be.ac.valtevel.infof307.g02.exceptions.model.SerializationException;
import be.ac.valtevel.infof307.g02.models.Article;
import be.ac.valtevel.infof307.g02.models.DaySchedule;
import be.ac.valtevel.infof307.g02.models.Position;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.Schedule;
import be.ac.valtevel.infof307.g02.models.Serializer;
import be.ac.valtevel.infof307.g02.models.Shop;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Database functions for the Shop.
 */
public class ShopDB extends ObjectDB {

    /**
     * Relies on the parent's default connection setup; the throws clause reports a failure to
     * obtain that connection.
     */
    public ShopDB() throws DatabaseConnectionException {
        super();
    }

    /**
     * Lets the caller supply the connection, for example one already used by another database
     * class.
     */
    public ShopDB(DatabaseConnection databaseConnection) {
        super(databaseConnection);
    }


    /**
     * Add a Shop and its stock to the database.
     * Return the ID of the added shop
     *
     * @param shop The shop to add
     * @throws ShopInsertionException If the insertion failed
     */
    public int addShop(Shop shop) throws ShopInsertionException {
        // The order matters: insertEmptyShop sets the shop's ID, and insertSchedule and
        // insertStockForEmptyShop read that ID back from the Shop object.
        try {
            int shopID = insertEmptyShop(shop);
            insertSchedule(shop);
            // Stock failures never abort the call, because insertStockForEmptyShop skips any
            // article whose insert fails, so a shop can be returned with only part of its stock
            // stored.
            insertStockForEmptyShop(shop);
            return shopID;
        } catch (EmptyShopInsertionException | ScheduleInsertionException e) {
            throw new ShopInsertionException("Couldn't insert the shop in the Database", e);
        }
    }

    /**
     * Inserts the shop into the database without its stock.
     * Returns the ID of the inserted shop.
     * @param shop The shop to insert
     * @return the ID of the inserted shop
     * @throws EmptyShopInsertionException If the shop couldn't be inserted.
     */
    private int insertEmptyShop(Shop shop) throws EmptyShopInsertionException {
        // The statement is created to return generated keys, which is what makes
        // getGeneratedKeys below usable.
        try (PreparedStatement shopStatement = this.getDatabaseConnection()
                    .createPreparedStatementWithGeneratedKeys(
                            "INSERT INTO Shop (Name, Latitude, Longitude) VALUES(?,?,?)"
                    )) {
            shopStatement.setString(1, shop.getName());
            shopStatement.setDouble(2, shop.getPosition().getLatitude());
            shopStatement.setDouble(3, shop.getPosition().getLongitude());
            shopStatement.execute();
            // The first generated key is taken as the new shop ID. For example, if the database
            // assigns 7, the Shop object gets ID 7 and the later Schedule and ShopHasProduct rows
            // also use 7.
            ResultSet shopIDs = shopStatement.getGeneratedKeys();
            shopIDs.next();
            int shopID = shopIDs.getInt(1);
            shop.setId(shopID);
            return shopID;
        } catch (SQLException e) {
            throw new EmptyShopInsertionException("Couldn't insert the empty shop in the Database", e);
        }
    }

    /**
     * Inserts the schedule into the database.
     *
     * @param shop The Shop to get the schedule from
     * @throws ScheduleInsertionException if the schedule insertion into the database failed
     */
    private void insertSchedule(Shop shop) throws ScheduleInsertionException {
        try (PreparedStatement scheduleStatement = this.getDatabaseConnection()
                    .createPreparedStatement(
                            "INSERT INTO Schedule (ShopID, SerializedSchedule) VALUES(?,?)"
                    )) {
            // Reads the ID set by insertEmptyShop, so this must run after it.
            scheduleStatement.setInt(1, shop.getId());

            Schedule schedule = shop.getSchedule();
            // Only the list of day schedules is stored, not the Schedule object itself.
            // getScheduleFromResultSet rebuilds a Schedule from that list, so both sides must
            // agree on the stored type.
            byte[] serializedTimeSlots = Serializer.serialize(schedule.getDaySchedules());
            ByteArrayInputStream bais = new ByteArrayInputStream(serializedTimeSlots);
            // The bytes are passed as a binary stream with their exact length, so the whole array
            // goes into the SerializedSchedule column.
            scheduleStatement.setBinaryStream(2, bais, serializedTimeSlots.length);
            scheduleStatement.execute();
        } catch (SQLException | SerializationException e) {
            throw new ScheduleInsertionException("Couldn't insert the shop schedule in the database", e);
        }
    }

    /**
     * Fill the stock with all the articles if possible.
     * @param shop The shop to insert into.
     */
    private void insertStockForEmptyShop(Shop shop) {
        int shopID = shop.getId();
        // Each article is inserted on its own, and one that fails is skipped while the loop goes
        // on with the rest. An empty stock inserts nothing.
        for (Article article : shop.getStock().values()) {
            try {
                insertArticleInShop(shopID, article);
            } catch (ArticleAlreadyInShopException ignored) { }
        }
    }

    /**
     * Function used to insert an Article in a shop.
     *
     * @param shopID  The ID of the shop in which the article is inserted.
     * @param article The Article to insert in the database
     * @throws ArticleAlreadyInShopException if this article already exists in this shop
     */
    public void insertArticleInShop(int shopID, Article article) throws ArticleAlreadyInShopException {
        double price = article.getPrice();
        String product = article.getProductName();
        // Stores one row per shop and product pair with its price, and the product is
        // referenced by its name.
        try (PreparedStatement statement = this.getDatabaseConnection()
                    .createPreparedStatement("INSERT INTO ShopHasProduct(Shop, Product, Price) VALUES(?,?,?)")) {
            statement.setInt(1, shopID);
            statement.setString(2, product);
            statement.setDouble(3, price);

            statement.execute();
        } catch (SQLException e) {
            throw new ArticleAlreadyInShopException("The article with name " + product + " already exists");
        }
    }

    /**
     * Delete a shop from the database.
     *
     * @param shopID The shop's ID used to delete its entry
     * @throws SQLException if the request failed
     */
    public void deleteShop(int shopID) throws SQLException {
        // Unlike the other methods, this one lets the raw SQLException reach the caller. An ID
        // with no matching row deletes nothing and raises no error.
        try (PreparedStatement deleteStatement = this.getDatabaseConnection()
                .createPreparedStatement("DELETE FROM Shop WHERE ID = ?")) {
            deleteStatement.setInt(1, shopID);
            deleteStatement.execute();
        }
    }

    /**
     * Get all the shops from the database.
     *
     * @return A list containing all shops
     * @throws DatabaseException if the shops couldn't be fetched
     */
    public List<Shop> getAllShops() throws DatabaseException {
        List<Shop> shops = new ArrayList<>();
        // The inner join keeps only shops that have a Schedule row, so a Shop row without a
        // schedule is not returned.
        String query = "SELECT * FROM Shop INNER JOIN Schedule ON SHOP.ID = Schedule.ShopID";
        try (ResultSet result = this.getDatabaseConnection().executeQuery(query)) {
            while (result.next()) {
                // Columns are read by name from the joined row: ID, Name, Latitude and Longitude
                // come from Shop, and SerializedSchedule comes from Schedule.
                int shopID = result.getInt("ID");
                String name = result.getString("Name");
                Position position = new Position(result.getDouble("Latitude"), result.getDouble("Longitude"));
                Schedule schedule = getScheduleFromResultSet(result);
                Shop shop = new Shop(shopID, name, schedule, position);
                shops.add(shop);
            }
            // Stocks are filled after all shops are built, with one extra query for the whole list
            // rather than one query per shop.
            fillStocks(shops);
        } catch (SQLException | StockFillingException | ScheduleFetchException e) {
            throw new DatabaseException("Couldn't get all shops.", e);
        }
        return shops;
    }

    /**
     * Retrieves the Schedule of a Shop from the database.
     * Relies on a resultSet positioned on a row containing the wanted data.
     * @param resultSet The ResultSet containing the row with the data
     * @return A Schedule reconstructed from the data
     * @throws ScheduleFetchException If the schedule couldn't be fetched from the database.
     */
    private Schedule getScheduleFromResultSet(ResultSet resultSet) throws ScheduleFetchException {
        try {
            // The column is read as a raw byte array, which holds the same bytes that
            // insertSchedule wrote.
            byte[] serializedSchedule = (byte[]) resultSet.getObject("SerializedSchedule");
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(serializedSchedule);
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The stream must hold a List of DaySchedule. ClassNotFoundException arises when the
            // stored classes cannot be loaded.
            List<DaySchedule> scheduleTimeSlots = (List<DaySchedule>) objectInputStream.readObject();
            return new Schedule(scheduleTimeSlots);
        } catch (IOException | SQLException | ClassNotFoundException e) {
            throw new ScheduleFetchException("Error while getting the Schedule from the database", e);
        }
    }

    /**
     * Helper function that fills all shop with stock
     *
     * @param shops The list of all shops that need their stock filled up
     * @throws StockFillingException if there is issue to get the data from the database
     */
    private void fillStocks(List<Shop> shops)
            throws StockFillingException {
        // The join with Product means the row handed to ProductDB.getProductFromResultSet also
        // carries the Product columns.
        String queryStock = "SELECT * FROM ShopHasProduct INNER JOIN Product on Product.Name = ShopHasProduct.Product";
        try (ResultSet result = this.getDatabaseConnection().executeQuery(queryStock)) {

            // Every stock row in the database is scanned, including rows for shops that are not in
            // the list.
            while (result.next()) {
                int shopID = result.getInt("Shop");
                double price = result.getDouble("Price");
                Product product = ProductDB.getProductFromResultSet(result);

                // Each row is matched against the list by ID. For example, a row with Shop 3 and
                // Price 2.5 adds an Article at 2.5 to the shop with ID 3, while a row whose shop
                // is not in the list is dropped. The work grows with the number of rows times the
                // number of shops.
                for (Shop shop : shops) {
                    if (shop.getId() == shopID) {
                        shop.addToStock(new Article(product, price));
                    }
                }
            }
        } catch (SQLException e) {
            throw new StockFillingException("Error while inserting the Articles in the Stock", e);
        }
    }
}
