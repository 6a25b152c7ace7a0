/*
 * Shows modal JavaFX alert dialogs with fixed titles and messages for the rest of the views, so
 * every popup gets the same layout. All the informational and warning messages go through
 * showPopup, and the yes/no questions go through showConfirmationPopup. Each call builds a new
 * Alert and blocks in showAndWait until the user closes it. The class has no state, so the calls
 * can happen in any order.
 */
package be.ac.valtevel.infof307.g02.views;

import java.util.Optional;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;
import javafx.scene.layout.Region;

/**
 * A Static class, groups all the popups needed for general information, or error needing user input
 * In the prupose of maintability. Tt allows the change of style globally for all the popups
 */

public final class Popup {

    /**
     * A private constructor so the class cannot be instantiated; every member is static.
     */
    private Popup() { }

    /**
     * @param title the title of the window that shows
     * @param content the content of the message displayed in the window
     */
    public static void showPopup(Alert.AlertType alertType, String title, String content) {
        // A new Alert is built on every call, so nothing carries over from one popup to the next.
        Alert alert = new Alert(alertType);
        alert.setTitle(title);
        // A null header removes the header area, so the dialog shows only the title bar and the
        // content text.
        alert.setHeaderText(null);
        alert.setContentText(content);
        // Stops the dialog pane from being sized below its preferred height, so long content text
        // is not cut off.
        alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);

        // Blocks the caller until the user closes the dialog, so code after a popup runs only once
        // it has been dismissed.
        alert.showAndWait();
    }

    /**
     * Builds a confirmation dialog with exactly two custom buttons, "Yes" and "No", and returns
     * true only when "Yes" was the button chosen.
     */
    private static boolean showConfirmationPopup(String title, String content) {
        Alert alert = new Alert(Alert.AlertType.CONFIRMATION);
        alert.setTitle(title);
        alert.setHeaderText(null);
        alert.setContentText(content);
        alert.getDialogPane().setMinHeight(Region.USE_PREF_SIZE);
        ButtonType buttonTypeYes = new ButtonType("Yes");
        ButtonType buttonTypeNo = new ButtonType("No");
        // setAll replaces the default OK/Cancel buttons of a CONFIRMATION alert with the two
        // custom ones.
        alert.getButtonTypes().setAll(buttonTypeYes, buttonTypeNo);
        Optional<ButtonType> result = alert.showAndWait();
        // The result is compared by identity against the ButtonType instance made for this call,
        // so any other result gives false.
        return (result.get() == buttonTypeYes);
    }

    /**
     * Show a pop-up explaining on our password rules
     *
     * @param alertType the type of the pop-up to display
     */
    public static void showPopupPasswordRules(Alert.AlertType alertType) {
        // The caller picks the alert type, so the same password-rules text can appear as a warning
        // after a failed register or as plain information.
        showPopup(alertType,
                "Password rules",
                "Password must be at least 8 characters long "
                + "and contain at least 2 character types among 1. Numbers, 2. Lowercase, 3. Uppercase and 4. Special characters");
    }

    /**
     * Show a pop-up explaining that we created the account
     */
    public static void showPopupAccountCreated() {
        showPopup(Alert.AlertType.INFORMATION,
                "Register Information",
                "Account Created, Please now Sign In to able to use the app");
    }

    /**
     * Show a pop-up explaining that we edited the profile
     */
    public static void showPopupAccountProfileEdited() {
        showPopup(Alert.AlertType.INFORMATION,
                "Edit Profile",
                "Profile modified. Keep in mind the modification");
    }

    public static void showPopupListSaved() {
        showPopup(Alert.AlertType.INFORMATION,
                "List Saved",
                "Your grocery list has been saved");
    }

    public static void showPopupErrorSavingList() {
        showPopup(Alert.AlertType.WARNING,
                "Error while saving the list",
                "An error happened while saving the grocery list");
    }

    public static void showPopupErrorCreatingItem() {
        showPopup(Alert.AlertType.WARNING,
                "Error while inserting item",
                "An error happened while inserting the item");
    }

    public static void showPopupDatabaseConnection() {
        showPopup(Alert.AlertType.WARNING,
                "DatabaseConnection error",
                "An error happened while connecting to the database");
    }

    public static void showPopupDatabaseInternalError() {
        showPopup(Alert.AlertType.WARNING,
                "Database error",
                "An internal error has happened in the database");

    }

    /**
     * Returns true when the user agrees to save the modified grocery list.
     */
    public static boolean showPopupConfirmSaveList() {
        return showConfirmationPopup("Save changes",
                "The list has been modified. Do you want to save the changes ?");
    }

    public static void showPopupRecipeSaved() {
        showPopup(Alert.AlertType.INFORMATION,
                "Recipe Saved", "Your recipe has been saved");
    }

    public static void showPopupErrorSavingRecipe() {
        showPopup(Alert.AlertType.WARNING,
                "Error while saving the recipe",
                "An error happened while saving the recipe");
    }

    public static boolean showPopupConfirmSaveRecipe() {
        // Returns true when the user agrees to save the modified recipe.
        return showConfirmationPopup("Save changes",
                "The recipe has been modified. Do you want to save the changes ?");
    }

    public static void showPopupErrorGettingRecipe() {
        showPopup(Alert.AlertType.WARNING,
                "Database error",
                "This recipe has not been found");
    }

    /**
     * Returns true when the user agrees to overwrite the grocery list that already has this name.
     */
    public static boolean showPopupOverwriteConfirmation() {
        return showConfirmationPopup("Overwrite Grocery List",
                "There is already a GroceryList with that name. Do you want to overwrite the list?");
    }

    public static void showPopupNoTourError() {
        showPopup(Alert.AlertType.WARNING,
                "Best Tour",
                "No Best Tour found for your grocery list. Some items of the list were not available in any shops");
    }

    /**
     * The caller's message is joined straight after the fixed sentence with nothing in between, so
     * any spacing or punctuation has to be part of message.
     */
    public static void showImportCSVConsistencyError(String message) {
        showPopup(Alert.AlertType.WARNING,
                "CSV Content Error",
                "The file is not consistent. This record is not consistent" + message);
    }

    public static void showImportSuccessful() {
        showPopup(Alert.AlertType.INFORMATION,
                "Import Successful",
                "The products are now in the shop");

    }

    public static void showUnexpectedError() {
        showPopup(Alert.AlertType.WARNING,
                "Unexpected error",
                "An unexpected error occurred");
    }

    public static void showEmptyGroceryListError() {
        showPopup(Alert.AlertType.WARNING,
                "Empty Grocery List",
                "Please select a non empty list");
    }

    public static void showImportFailedForSomeProducts() {
        showPopup(Alert.AlertType.WARNING,
                "Import Problems",
                "Some articles couldn't be imported: "
                + "can't import articles which are already in the shop.");
    }
}
