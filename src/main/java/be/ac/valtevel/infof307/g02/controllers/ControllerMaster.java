/*
 * Central navigator that owns the single Scene, the current session and the help view, if one is
 * open. Each onShow method builds a controller for the next screen and records it as
 * currentController. Help-status changes and map callbacks are later routed to that controller.
 * The add-product dialog and the grocery list selector get a controller that does not replace the
 * current one. Login stores the session and opens the map. Logout closes help, clears the session,
 * resets the crypto singleton and returns to login. The session accessors assume a user is logged
 * in.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.exceptions.database.NoSuchRecipeException;
import be.ac.valtevel.infof307.g02.exceptions.model.RecipeCreationException;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Position;
import be.ac.valtevel.infof307.g02.models.Session;
import be.ac.valtevel.infof307.g02.models.Shop;
import be.ac.valtevel.infof307.g02.models.User;
import be.ac.valtevel.infof307.g02.utils.CryptoSingleton;
import be.ac.valtevel.infof307.g02.views.HelpPage;

import javafx.scene.Scene;

public class ControllerMaster {

    private Controller currentController;
    private HelpController helpController;
    private Session session;


    private Scene scene;


    public ControllerMaster(Scene scene) {
        this.scene = scene;
        // The stylesheet is attached once to the shared scene, so every screen placed in it is
        // styled; Constants must already be loaded.
        this.scene.getStylesheets().add(Constants.CSS_FILE_PATH);
        showLogin();
    }

    public Scene getScene() { return scene; }

    public void onLogout() {
        // Help is closed before the session is cleared, so no help view stays open on the login
        // screen.
        closeHelp();
        setSession(null);
        CryptoSingleton.resetCrypto();
        onShowLogin();
    }

    public void onLogin(Session newSession) {
        this.session = newSession;
        onShowMap();
    }

    private void setSession(Session session) {
        this.session = session;
    }

    // Goes back to the login screen after registration
    public void onRegister() {
        onShowLogin();
    }

    public void onShowLogin() {
        showLogin();
    }

    private void showLogin() {
        LoginController controller = new LoginController(this);
        setCurrentController(controller);
    }

    private void setCurrentController(Controller controller) {
        this.currentController = controller;
    }

    public void onShowRegister() {
        RegisterController controller = new RegisterController(this);
        setCurrentController(controller);
    }

    public void onShowMap() {
        MapController controller = new MapController(this);
        setCurrentController(controller);
    }

    public void onShowEditProfile() {
        EditAccountController controller = new EditAccountController(this);
        setCurrentController(controller);
    }

    public void onShowAddProduct(ProductCreationObserver observer) {
        // Not made current, so help and map callbacks still reach the screen underneath.
        new CreateProductController(observer);
    }

    public void showResultsScreen(GroceryList groceryList, Position clientPosition) {
        ShowResultController controller = new ShowResultController(this, groceryList);
        setCurrentController(controller);
    }

    public void onShowAllGroceryLists() {
        GroceryListSelectionController controller = new GroceryListSelectionController(this);
        setCurrentController(controller);
    }

    public void onShowHelp(HelpPage helpPage) {
        this.helpController = new HelpController(this, helpPage);
        // The current screen is told that help is open; ControllerWithMenu reacts by disabling its
        // help button.
        currentController.onHelpViewStatusChanged(true);
    }

    private void closeHelp() {
        // With no help view open, this only resets the field.
        if (helpController != null) {
            helpController.close();
        }
        this.helpController = null;
    }

    // Called when a help view is closed by the use and not by the program
    public void onUserClosedHelp() {
        // The help view isn't closed here because the user already closed it; only the current
        // screen is told, and the field is cleared.
        this.currentController.onHelpViewStatusChanged(false);
        this.helpController = null;
    }

    // method returns false if helpView is closed
    // returns true otherwise
    public boolean isHelpOpen() {
        return this.helpController != null;
    }

    public void onShowAllRecipes() {
        RecipeSelectionController controller = new RecipeSelectionController(this);
        setCurrentController(controller);
    }

    public void onShowRecipe(String recipeName) throws NoSuchRecipeException, RecipeCreationException {
        // If the constructor throws, currentController still points at the previous screen.
        RecipeController controller = new RecipeController(this, recipeName);
        setCurrentController(controller);
    }

    public void onGroceryListGenerated(String recipeName) {
            onShowGroceryList(recipeName);
    }

    public void onShowGroceryList(String listName) {
        GroceryListController controller = new GroceryListController(this, listName);
        setCurrentController(controller);
    }

    public void onShowGroceryListSelector() {
        // The selector is not made current, so the map stays current and receives
        // onBestRouteAlgoReady and onCloseSelectGroceryListView.
        new SelectBestTourGroceryListController(this);
    }

    public void onBestRouteAlgoReady(GroceryList list) {
        // Both casts require the map screen to be current; any other controller makes them throw
        // ClassCastException.
        MapController mapController = (MapController) currentController;
        mapController.findBestRoute(list);
    }

    public void onCloseSelectGroceryListView() {
        MapController mapController = (MapController) currentController;
        mapController.removeBestTourPositions();
    }

    public void onArticlesImport(Shop targetShop) {
        ImportArticlesController controller = new ImportArticlesController(this, targetShop);
        this.setCurrentController(controller);
    }

    public void updateUserPosition(Position position) {
        // These accessors dereference session, which is null before login and after logout.
        this.session.setPosition(position);
    }

    public Position getUserPosition() {
        return session.getPosition();
    }

    public User getUser() {
        return this.session.getUser();
    }

    public void setUser(User user) {
        this.session.setUser(user);
    }

    public String getUserName() {
        return this.session.getUserName();
    }
}
