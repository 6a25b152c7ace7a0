/*
 * Gives its subclasses two shared methods that report database errors through the warning popups.
 */
package be.ac.valtevel.infof307.g02.views;

/**
 * Class containing methods for handling DataBase Exception.
 * Classes handling Exception can Inherit from this classe.
 *
 */
public class ViewHandlingDBExceptions {
    public void showDataBaseInternalError() {
        Popup.showPopupDatabaseInternalError();
    }

    public void showDatabaseConnectionError() {
        Popup.showPopupDatabaseConnection();
    }
}
