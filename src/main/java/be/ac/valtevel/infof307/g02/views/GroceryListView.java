/*
 * Shows one grocery list in the current scene and delegates the product table to a ListComponent.
 * The component is seeded with every known product and with the list's product amounts, and gets
 * this view as its availability checker. The toolbar handlers forward to GroceryListController to
 * find shops, create a product or save. Saving hands the component's current items to the
 * controller, which clears the modified flag that isListModified reads once the list is stored.
 */
package be.ac.valtevel.infof307.g02.views;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.controllers.GroceryListController;
import be.ac.valtevel.infof307.g02.controllers.NutritionalValuesController;
import be.ac.valtevel.infof307.g02.models.GroceryList;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.ProductAmount;
import be.ac.valtevel.infof307.g02.utils.ProductAmountConverter;

import java.io.IOException;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

/** View for displaying a GroceryList and its products. */
public class GroceryListView extends ViewWithMenu implements AvailabilityChecker{

    private static final String GROCERY_LIST_FXML = "groceryList.fxml";
    @FXML private Text title;
    @FXML private VBox listViewContainer;
    @FXML private Button createProductButton;

    private ListComponent<ProductAmount> listComponent;
    private GroceryListController groceryListController;

    public GroceryListView(
            GroceryListController controller,
            Scene scene,
            GroceryList groceryList,
            List<Product> allProductsList) {
        super(controller);
        this.groceryListController = controller;
        FXMLLoader loader;
        try {
            loader =
                    new FXMLLoader(
                            getClass().getResource(Constants.FXML_FOLDER_PATH + GROCERY_LIST_FXML));
            loader.setController(this);
            scene.setRoot(loader.load());

            // Set after load() because title is only injected then.
            title.setText(groceryListController.getGroceryListName());

            // Built after load() because listViewContainer must already be injected.
            listComponent =
                    new ListComponent<>(
                            listViewContainer,
                            allProductsList,
                            groceryList.getProductAmountList(),
                            new ProductAmountConverter(),
                            true,
                            this,
                            true,
                            new NutritionalValuesController());

            createMenu();
        } catch (IOException ignored) {
        }
    }

    public void enableCreateProductButton() {
        createProductButton.setDisable(false);
    }

    public void showSuccessPopup() {
        Popup.showPopupListSaved();
    }

    public void showErrorSavingList() {
        Popup.showPopupErrorSavingList();
    }

    public boolean showSaveMessageBox() {
        return Popup.showPopupConfirmSaveList();
    }

    public boolean isListModified() {
        return listComponent.hasBeenModified();
    }

    public void setIsListModified(boolean isListModified) {
        listComponent.setHasBeenModified(isListModified);
    }

    public void addNewProduct(Product product) {
        listComponent.addNewProduct(product);
    }

    @Override
    public void checkProductAvailability(ProductAmount product) {
        groceryListController.showShopsWithProduct(product);
    }

    @Override
    public void checkListOfProductsAvailability(List<Product> products) {
        // The products argument is not passed on; this makes the same controller call as
        // onFindShops.
        groceryListController.showShopsWithAllProducts();
    }

    @FXML
    public void onCreateProduct(ActionEvent event) {
        // The button stays disabled until the controller calls enableCreateProductButton, so
        // further clicks do nothing meanwhile.
        createProductButton.setDisable(true);
        groceryListController.createProduct();
    }

    @FXML
    public void onFindShops(ActionEvent event) {
        groceryListController.showShopsWithAllProducts();
    }

    @FXML
    public void onSaveChanges(ActionEvent event) {
        // The controller resets the modified flag once the list is saved, so a failed save keeps
        // the edits counted as unsaved.
        groceryListController.saveGroceryList(getProductAmountsList());
    }

    public List<ProductAmount> getProductAmountsList() {
        return listComponent.getItemList();
    }
}
