/*
 * Shows the article import screen inside the existing scene and passes the user's actions to
 * ImportArticlesController. The rows are held in a ListComponent built over the importable
 * products, and ArticleConverter turns each row into an Article. The controller sends results back
 * by adding or removing selectable products, re-enabling product creation, and showing result
 * popups.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.ImportArticlesController;
import be.ac.valtevel.infof307.g02.models.Article;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.utils.ArticleConverter;

import java.io.IOException;
import java.util.List;

import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;

public class ImportArticlesView extends ViewWithMenu {
    private static final String IMPORT_ARTICLES_FXML = "importArticles.fxml";

    @FXML
    private VBox listViewContainer;
    @FXML
    private Button createNewProductButton;

    private ImportArticlesController importArticlesController;
    /**
     * Built in the constructor after the layout loads, because it needs the injected
     * listViewContainer.
     */
    private ListComponent<Article> listComponent;

    /**
     * Constructs the ImportArticles fxml
     * @param controller import articles controller that handles the import articles view
     * @param scene contains the current stage scene
     */
    public ImportArticlesView(ImportArticlesController controller, Scene scene, List<Product> importableProducts) {
        super(controller);
        this.importArticlesController = controller;
        try {
            FXMLLoader loader = new FXMLLoader(getClass()
                    .getResource(Constants.FXML_FOLDER_PATH + IMPORT_ARTICLES_FXML));
            // Set before load() so listViewContainer and createNewProductButton are injected into
            // this object.
            loader.setController(this);

            Parent parent = loader.load();
            scene.setRoot(parent);

            // The three-argument form starts with no rows and adds no nutritional or availability
            // buttons.
            listComponent = new ListComponent<>(listViewContainer, importableProducts, new ArticleConverter());
            // Called after the layout is loaded and the row list is built.
            createMenu();
        } catch (IOException ignored) {
            //this can't happen, or the program is broken
        }
    }

    public void onImport() {
        // Sends one Article per row, in row order, read from the combo boxes and spinners at the
        // moment of the click.
        importArticlesController.importArticles(listComponent.getItemList());
    }

    public void onCreateNewProduct(){
        // The button stays disabled until the controller calls enableCreateProduct, so it cannot
        // be pressed again in the meantime.
        createNewProductButton.setDisable(true);
        importArticlesController.onCreateNewProduct();
    }

    public void onSelectCSV(){
        importArticlesController.importFromCSV();
    }

    public void showImportCSVConsistencyError(String message) {
        Popup.showImportCSVConsistencyError(message);
    }

    public void showImportSuccessful() {
        Popup.showImportSuccessful();
    }

    public void enableCreateProduct() {
        createNewProductButton.setDisable(false);
    }


    public void removeProduct(Product product) {
        // Only the choices in the existing rows' combo boxes change.
        listComponent.removeProduct(product);
    }

    /**
     * Adds a product that is now defined as available.
     * @param product newly available product
     */
    public void addNewProduct(Product product){
        // The product becomes selectable both in existing rows and in rows added later.
        listComponent.addNewProduct(product);
    }
    public void showImportFailedForSomeProducts() {
        Popup.showImportFailedForSomeProducts();
    }
}
