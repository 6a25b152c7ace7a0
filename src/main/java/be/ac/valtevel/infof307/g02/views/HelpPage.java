/*
 * Enumerates help page identifiers: map, grocery list, item selection, recipe, import, filter.
 */
package be.ac.valtevel.infof307.g02.views;

public enum HelpPage {
    MAP,
    GROCERY_LIST,
    ITEM_SELECTION,
    RECIPE,
    IMPORT,
    FILTER,
}
