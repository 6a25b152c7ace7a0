/*
 * Static helpers for views; fixSpinner makes a Double spinner commit what was typed when it loses
 * focus, falling back to 0.0 when that text cannot be read.
 */
package be.ac.valtevel.infof307.g02.views;

import javafx.scene.control.Spinner;

/**
 * A place to store static methods that can be helpfull in the view segment
 */
public class ViewUtils {

    /**
     * A fix of a javafx bug: you can't access the value of the spinner when the current value being typed
     * is intendedly ( or not, sneaky users) an inproper input (e.g: you type ab where numbers is expected)
     * this function will lead to an exception
     * and when they will submit some other action like save an item then it may be saved as ab which is unaccepted
     * This fixes it by making it 0 and  when they are focused lead the user to type again
     *
     */
    public static void fixSpinner(Spinner<Double> spinner) {
        // The listener acts only when focus is lost, which is when newValue is false.
        spinner.focusedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue) {
                try {
                    // increment(0) keeps the value but makes the spinner commit its editor text,
                    // which throws when the text is not a valid number.
                    spinner.increment(0); // won't change value, but will commit editor
                } catch (RuntimeException e) {
                    // If the typed text cannot be committed, the value is set to 0.0 so that no
                    // invalid value is kept.
                    spinner.getValueFactory().setValue(0.0);
                }
            }
        });
    }

}
