/*
 * Backs the map screen by loading every shop once from the database, keeping a filtered subset for
 * display, and answering view events. If the master has no user position yet, the constructor
 * first asks an IP location service for one and falls back to default coordinates. Routing takes
 * two steps: onPositionsForTourReady stores the start and end points and asks the master for a
 * grocery list, then findBestRoute runs the tour search on the shops currently displayed.
 * filterShops and clearFilters replace displayedShops, which is the set the tour search uses.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.database.ShopDB;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoShopHasThatProductException;
import be.ac.valtevel.infof307.g02.exceptions.database.NoSuchShopException;
import be.ac.valtevel.infof307.g02.models.BestTour;
import be.ac.valtevel.infof307.g02.models.BestTourFinder;
import be.ac.valtevel.infof307.g02.models.FilterData;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Position;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.Shop;
import be.ac.valtevel.infof307.g02.models.ShopFilterer;
import be.ac.valtevel.infof307.g02.utils.ArticlesExporter;
import be.ac.valtevel.infof307.g02.views.HelpPage;
import be.ac.valtevel.infof307.g02.views.MapView;
import be.ac.valtevel.infof307.g02.views.Popup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MapController extends ControllerWithMenu {
	/**
	 * Queried once by geoLocalise; the JSON reply must hold latitude and longitude fields.
	 */
	private static final String LOCATION_SERVICE_URL = "https://api.ipdata.co";

	private MapView view;
	/**
	 * Full shop list loaded once in the constructor and never reloaded; shop lookups by id and
	 * filtering always start from it.
	 */
	private List<Shop> shops;
	/**
	 * Shops passing the last filter, and the candidates findBestRoute searches.
	 */
	private List<Shop> displayedShops;
	/**
	 * Set together with destinationPos by onPositionsForTourReady, then read by findBestRoute.
	 */
	private Position startingPos;
	private Position destinationPos;

	/**
	 * Constructor of the MapController. Geolocalises the user if needed, loads
	 * the shops and creates the MapView.
	 * 
	 * @param master parent of this controller
	 */
	public MapController(ControllerMaster master) {
		super(HelpPage.MAP);
		this.master = master;
		// Geolocalise the user only if the position is not already known.
		if (this.master.getUserPosition() == null) {
			geoLocalise();
		}
		try {
			ShopDB shopDB = new ShopDB();
			shops = shopDB.getAllShops();
			// Both fields refer to the same list until filterShops or clearFilters replaces
			// displayedShops.
			displayedShops = shops;
			view = new MapView(this, this.master.getScene());

		} catch (DatabaseConnectionException e) {
			// Static popups, because on this path the view has not been built yet.
			Popup.showPopupDatabaseConnection();
		} catch (DatabaseException e) {
			Popup.showPopupDatabaseInternalError();
		}
	}

	/**
	 * Find the user current location based on its IP. In case of failure, default
	 * latitude and longitude are assigned.
	 */
	private void geoLocalise() {
		Position position;

		try {
			Client client = ClientBuilder.newClient();
			Response response = client.target(LOCATION_SERVICE_URL).request(MediaType.APPLICATION_JSON_TYPE)
					.header("Accept", "application/json").get();

			String JSONString = response.readEntity(String.class);
			JSONObject obj = new JSONObject(JSONString);

			// Goes through toString so the value parses whether the JSON holds a number or a
			// string, e.g. 50.8 gives a latitude of 50.8.
			String lat = obj.get("latitude").toString();
			Double latitude = Double.parseDouble(lat);

			String lng = obj.get("longitude").toString();
			Double longitude = Double.parseDouble(lng);

			position = new Position(latitude, longitude);
		} catch (ProcessingException | JSONException e) {
			// geolocalisation failed.
			position = new Position(Constants.DEFAULT_LAT, Constants.DEFAULT_LNG);
		}
		// Reached on both the success and the fallback path, so the master gets a position either
		// way.
		updateUserPosition(position);
	}

	/**
	 * Update the user position in the master
	 * 
	 * @param position the user current position
	 */
	public final void updateUserPosition(Position position) {
		master.updateUserPosition(position);
	}

	/**
	 * Called to export the articles of a shop.
	 *
	 * @param shopId the id of the shop.
	 */
	public void onExportArticles(int shopId) {
		try {
			Shop shopToExport = getShopByID(shopId);
			ArticlesExporter.exportFrom(shopToExport);
		} catch (NoSuchShopException | IOException e) {
			view.showUnexpectedError();
		}
	}

	/**
	 * Called to tell the master to import one shop's articles into the user Product
	 * base.
	 *
	 * @param shopId the id of the shop.
	 */
	public void importShopArticles(int shopId) {
		try {
			Shop targetShop = getShopByID(shopId);
			master.onArticlesImport(targetShop);
		} catch (NoSuchShopException e) {
			view.showUnexpectedError();
		}
	}

	/**
	 * fetch a shop by id in this.shops.
	 * 
	 * @param shopId of the shop
	 * @return shop corresponding to the passed id
	 */
	private Shop getShopByID(int shopId) throws NoSuchShopException {
		Shop res = null;
		// Scans the whole list without stopping early, so if two shops share an id the last one
		// wins.
		for (Shop shop : shops) {
			if (shop.getId() == shopId) {
				res = shop;
			}
		}
		// No match throws, which the two callers turn into an unexpected-error message.
		if (res == null) {
			throw new NoSuchShopException();
		}
		return res;
	}

	public Position getUserPosition() {
		return master.getUserPosition();
	}

	/**
	 * Called when the user has chosen starting and destination points. It saves
	 * those positions for later use and asks the master to show the grocery list
	 * selector.
	 * 
	 * @param start the starting position
	 * @param end   the ending position
	 */
	public void onPositionsForTourReady(Position start, Position end) {
		startingPos = start;
		destinationPos = end;
		// The stored positions must be in place before the grocery list is chosen, since
		// findBestRoute reads them afterwards.
		master.onShowGroceryListSelector();
	}

	/**
	 * Called once the user has chosen a grocery list. It runs the best tour
	 * algorithm on the displayed shops and tells the view to show the best tour.
	 * 
	 * @param groceryList the chosen grocery list
	 */
	public void findBestRoute(GroceryList groceryList) {
		view.hideFilterMenu();
		try {
			// Only displayedShops are candidates, so an active filter narrows the tour.
			BestTourFinder finder = new BestTourFinder(startingPos, destinationPos, displayedShops, groceryList);

			BestTour bestTour = finder.getBestTour();

			view.showBestTour(bestTour);
		} catch (NoShopHasThatProductException e) {
			// Thrown when no displayed shop stocks some product of the list; any earlier tour
			// drawn on the map is then cleared.
			view.showNoBestTourError();
			view.removeBestTourPositions();
		}
	}

	/**
	 * Tells the view to delete the best tour graphical representation in it.
	 */
	public void removeBestTourPositions() {
		view.removeBestTourPositions();
	}

	/**
	 * This method returns all products from database.
	 * 
	 * @return list of products
	 */
	public List<Product> getProducts() {
		try {
			ProductDB productDB = new ProductDB();
			return productDB.getAllProducts();
		} catch (DatabaseConnectionException e) {
			view.showDatabaseConnectionError();
		} catch (DatabaseException e) {
			view.showDataBaseInternalError();
		}
		// Reached only after a database error has been shown, so callers must handle a null list.
		return null;
	}

	/**
	 * Takes the filter data from the view and tells the map to filter the complete
	 * shop list accordingly.
	 * 
	 * @param data chosen by the user
	 */
	public void filterShops(FilterData data) {
		view.clearFiltersOnMap();
		// The filterer gets a copy of the full list, so each filter starts from all shops instead
		// of narrowing the previous result.
		ShopFilterer shopFilterer = new ShopFilterer(new ArrayList<>(shops), master.getUserPosition());
		displayedShops = shopFilterer.filterShops(data);

		view.filterShops(displayedShops);
	}

	/**
	 * Unfilters all shops.
	 */
	public void clearFilters() {
		// Only resets the set used by findBestRoute; the map drawing is not touched here.
		displayedShops = new ArrayList<>(shops);
	}

	public List<Shop> getShops() {
		// Callers receive a new list, so adding or removing entries does not change the
		// controller's shops.
		return new ArrayList<>(shops);
	}
}
