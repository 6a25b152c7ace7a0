/*
 * Runs the screen that adds articles to one target shop. The view is given the products not yet in
 * that shop. Articles are imported either from a file through ArticleImporterFromFile or from a
 * list through importArticles. As an observer, the controller adds newly created products to the
 * view's choices and removes the products of imported articles from them.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.database.ProductDB;
import be.ac.valtevel.infof307.g02.database.ShopDB;
import be.ac.valtevel.infof307.g02.exceptions.database.ArticleAlreadyInShopException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseConnectionException;
import be.ac.valtevel.infof307.g02.exceptions.database.DatabaseException;
import be.ac.valtevel.infof307.g02.exceptions.import_export.CSVNotConsistentException;
import be.ac.valtevel.infof307.g02.exceptions.import_export.NoFileSelectedException;
import be.ac.valtevel.infof307.g02.models.Article;
import be.ac.valtevel.infof307.g02.models.Product;
import be.ac.valtevel.infof307.g02.models.Shop;
import be.ac.valtevel.infof307.g02.utils.ArticleImporterFromFile;
import be.ac.valtevel.infof307.g02.views.HelpPage;
import be.ac.valtevel.infof307.g02.views.ImportArticlesView;
import be.ac.valtevel.infof307.g02.views.Popup;

import java.util.List;

public class ImportArticlesController extends ControllerWithMenu implements ProductCreationObserver, ArticleImportationObserver {
    private ProductDB productDB;
    private ImportArticlesView view;
    /**
     * The shop that receives every imported article. Its current products decide what can be
     * imported.
     */
    private Shop targetShop;

    /**
     * Créer un controller pour l'importation d'articles.
     *
     * @param master     : controller parent
     * @param targetShop : magasin où ajouter les articles importés
     */
    public ImportArticlesController(ControllerMaster master, Shop targetShop) {
        super(HelpPage.IMPORT);
        this.master = master;
        this.targetShop = targetShop;

        try {
            productDB = new ProductDB();

            List<Product> importableProducts = getImportableProducts();
            view = new ImportArticlesView(this, this.master.getScene(), importableProducts);
        } catch (DatabaseConnectionException e) {
            // Static popups, because on this path the view has not been built yet.
            Popup.showPopupDatabaseConnection();
        } catch (DatabaseException e) {
            Popup.showPopupDatabaseInternalError();
        }
    }

    @Override
    public void onProductCreated(Product product) {
        view.addNewProduct(product);
    }

    @Override
    public void onCreateProductClosed() {
        view.enableCreateProduct();
    }

    @Override
    public void articleImported(Article article) {
        // An imported product leaves the list, so it is not offered again for the same shop.
        view.removeProduct(article.getProduct());
    }

    /**
     * Retourne tous les produits importables dans un magasin.
     *
     * @return liste des produits non encore importés dans le magasin
     */
    private List<Product> getImportableProducts() throws DatabaseException {
        // Starts from every product and removes those the shop already has. List.remove drops the
        // first element equal to each shop product, so the result depends on Product equality.
        // Example: products A, B and C with the shop holding B give A and C.
        List<Product> importableProducts = productDB.getAllProducts();
        for(Product product : targetShop.getProducts()) {
            importableProducts.remove(product);
        }

        return importableProducts;
    }

    /**
     * Utilise un importateur pour récupérer les articles d'un fichier sélectionné par l'utilisateur.
     */
    public void importFromCSV() {
        try {
            // The importer receives this controller, which implements ArticleImportationObserver.
            ArticleImporterFromFile articleImporterFromFile = new ArticleImporterFromFile(this);
            articleImporterFromFile.importFrom(targetShop);
            view.showImportSuccessful();
        } catch (DatabaseConnectionException e) {
            view.showDatabaseConnectionError();
        } catch (CSVNotConsistentException e) {
            view.showImportCSVConsistencyError(e.getMessage());
        } catch (NoFileSelectedException e) {
            // Aucun fichier choisi : rien à importer
        } catch (ArticleAlreadyInShopException e) {
            view.showImportFailedForSomeProducts();
        }
    }

    /**
     * Importe une liste d'articles dans la db.
     *
     * @param articlesToImport listes des articles à importer
     */
    public void importArticles(List<Article> articlesToImport) {
        try {
            ShopDB shopDB = new ShopDB();
            // Articles are inserted one at a time. If one is already in the shop, the loop stops
            // there: the articles before it stay inserted and the rest are not tried.
            for (Article article : articlesToImport) {
                shopDB.insertArticleInShop(targetShop.getId(), article);
            }
            // Success is shown only when every article was inserted.
            view.showImportSuccessful();
        } catch (DatabaseConnectionException e) {
            view.showDatabaseConnectionError();
        } catch (ArticleAlreadyInShopException e) {
            view.showImportFailedForSomeProducts();
        }
    }

    /**
     * Permet d'ouvrir la page de creation d'un produit.
     */
    public void onCreateNewProduct() {
        // This controller is the observer, so new products reach onProductCreated above.
        master.onShowAddProduct(this);
    }
}
