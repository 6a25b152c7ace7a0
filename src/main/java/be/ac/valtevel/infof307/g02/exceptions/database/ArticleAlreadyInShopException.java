/*
 * Checked exception thrown by ShopDB.insertArticleInShop whenever the insert fails.
 */
package be.ac.valtevel.infof307.g02.exceptions.database;

public class ArticleAlreadyInShopException extends Exception {

    public ArticleAlreadyInShopException(String message) {
        super(message);
    }
}
