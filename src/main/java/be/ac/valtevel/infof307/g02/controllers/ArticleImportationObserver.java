/*
 * Callback through which an importer reports an Article once it has been imported.
 */
package be.ac.valtevel.infof307.g02.controllers;

import be.ac.valtevel.infof307.g02.models.Article;

public interface ArticleImportationObserver {

    void articleImported(Article article);
}
