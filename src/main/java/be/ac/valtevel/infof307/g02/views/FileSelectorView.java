/*
 * Asks the user for a CSV file through the JavaFX file chooser, to open or to save.
 * Both methods return null when the user cancels.
 */
package be.ac.valtevel.infof307.g02.views;

import java.io.File;

import javafx.stage.FileChooser;

public class FileSelectorView {
    private final FileChooser fileChooser;

    public FileSelectorView() {
        fileChooser = new FileChooser();
        fileChooser.getExtensionFilters().add(new FileChooser.ExtensionFilter("CSV files (*.csv)", "*.csv"));
    }

    public File getSelectedFileToOpen() {
        return fileChooser.showOpenDialog(null);
    }

    public File getSelectedFileToSave() {
        return fileChooser.showSaveDialog(null);
    }
}
