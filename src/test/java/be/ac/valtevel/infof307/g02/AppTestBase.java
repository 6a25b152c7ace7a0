package be.ac.valtevel.infof307.g02;

import be.ac.valtevel.infof307.g02.constants.Constants;
import be.ac.valtevel.infof307.g02.constants.ConstantsLoader;
import be.ac.valtevel.infof307.g02.controllers.ControllerMaster;
import be.ac.valtevel.infof307.g02.database.TestData;
import be.ac.valtevel.infof307.g02.utils.CryptoSingleton;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.scene.web.WebView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Base of the tests that drive the program as it runs: the test database refilled with the sample
 * data, a test keystore, and a ControllerMaster on a real Scene in a shown Stage. Popups are
 * answered through answerPopup, from the test thread, while the action that opened them waits.
 */
public abstract class AppTestBase {
    private static final long TIMEOUT_SECONDS = 20;
    private static boolean started;

    protected ControllerMaster master;
    protected Scene scene;

    @BeforeAll
    static void startToolkit() throws Exception {
        if (started) {
            return;
        }
        ConstantsLoader.loadAllConstants();
        new File(Constants.KEYSTORE_FILE_PATH).delete();
        Platform.setImplicitExit(false);
        Platform.startup(() -> { });
        started = true;
    }

    @BeforeEach
    void startProgram() throws Exception {
        TestData.fill();
        CryptoSingleton.resetCrypto();
        onFx(() -> {
            Window.getWindows().stream().collect(Collectors.toList()).forEach(Window::hide);
            scene = new Scene(new StackPane(), 1000, 700);
            master = new ControllerMaster(scene);
            Stage stage = new Stage();
            stage.setScene(scene);
            stage.show();
        });
    }

    /** Logs in through the login screen, as a user does, and waits for the map screen. */
    protected void login(String userName, String password) {
        onFx(() -> {
            ((TextField) node("userNameField")).setText(userName);
            ((TextField) node("passwordField")).setText(password);
            ((Button) node("loginButton")).fire();
        });
        waitFor(() -> scene.getRoot().lookup("#webView") != null);
    }

    /** Runs the action on the JavaFX thread and waits for it. */
    protected static void onFx(Runnable action) {
        onFx(() -> {
            action.run();
            return null;
        });
    }

    /** Runs the action on the JavaFX thread and returns its result. */
    protected static <T> T onFx(Supplier<T> action) {
        try {
            return startOnFx(action).get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the action on the JavaFX thread without waiting: for an action that opens a popup. */
    protected static <T> CompletableFuture<T> startOnFx(Supplier<T> action) {
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(action.get());
            } catch (Throwable e) {
                result.completeExceptionally(e);
            }
        });
        return result;
    }

    protected static CompletableFuture<Void> startOnFx(Runnable action) {
        return startOnFx(() -> {
            action.run();
            return null;
        });
    }

    /** Waits for a started action to end. */
    protected static <T> T await(CompletableFuture<T> action) {
        try {
            return action.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits for a popup to show, presses its button with the given text (OK, Yes, No...) and
     * returns the popup's text.
     */
    protected static String answerPopup(String buttonText) {
        long end = System.currentTimeMillis() + TIMEOUT_SECONDS * 1000;
        while (System.currentTimeMillis() < end) {
            Optional<String> answered = onFx(() -> {
                for (Window window : List.copyOf(Window.getWindows())) {
                    if (window.isShowing() && window.getScene().getRoot() instanceof DialogPane) {
                        DialogPane pane = (DialogPane) window.getScene().getRoot();
                        for (ButtonType type : pane.getButtonTypes()) {
                            if (type.getText().equals(buttonText)) {
                                ((Button) pane.lookupButton(type)).fire();
                                return Optional.of(pane.getContentText());
                            }
                        }
                    }
                }
                return Optional.empty();
            });
            if (answered.isPresent()) {
                return answered.get();
            }
            sleep(50);
        }
        return fail("No popup with a button " + buttonText + " showed");
    }

    /** Waits until the condition, read on the JavaFX thread, holds. */
    protected static void waitFor(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + TIMEOUT_SECONDS * 1000;
        while (!onFx(condition)) {
            if (System.currentTimeMillis() > end) {
                fail("Condition not met in time");
            }
            sleep(50);
        }
    }

    /**
     * Looks a node up by its fx:id in the program's scene. CSS is applied first, so a scroll pane
     * of a screen just shown already holds its content.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Node> T node(String fxId) {
        if (Platform.isFxApplicationThread()) {
            scene.getRoot().applyCss();
            return (T) scene.getRoot().lookup("#" + fxId);
        }
        return onFx(() -> node(fxId));
    }

    /** The button that shows the given text under the given node. */
    protected static Button button(Node parent, String text) {
        parent.applyCss();
        return parent.lookupAll(".button").stream()
                .filter(node -> node instanceof Button && text.equals(((Button) node).getText()))
                .map(Button.class::cast).findFirst()
                .orElseThrow(() -> new AssertionError("No button " + text));
    }

    /** Starts the menu item with the given text of the current screen's menu (it may open a popup). */
    protected CompletableFuture<Void> startMenuItem(String text) {
        return startOnFx(() -> ((MenuBar) ((HBox) node("menuPlaceholder")).getChildren().get(0)).getMenus().stream()
                .flatMap(menu -> menu.getItems().stream())
                .filter(item -> text.equals(item.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("No menu item " + text)).fire());
    }

    /** The rows (product, amount, buttons) of the list on the grocery list or recipe screen. */
    protected List<HBox> listRows() {
        VBox rows = (VBox) ((VBox) node("listViewContainer")).getChildren().get(0);
        return rows.getChildren().stream().map(HBox.class::cast).collect(Collectors.toList());
    }

    /** The names listed on the grocery list or recipe selection screen. */
    protected List<String> selectionNames() {
        return ((VBox) node("allItemsVBox")).getChildren().stream()
                .map(row -> ((Text) ((TextFlow) ((HBox) row).getChildren().get(0)).getChildren().get(0)).getText())
                .collect(Collectors.toList());
    }

    /** The row of the selection screen that shows the given name. */
    protected HBox selectionEntry(String name) {
        return (HBox) ((VBox) node("allItemsVBox")).getChildren().get(selectionNames().indexOf(name));
    }

    /** Clicks the node with the primary mouse button. */
    protected static void click(Node node) {
        node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null));
    }

    /** The shown window with the given title. */
    protected static Stage window(String title) {
        waitFor(() -> Window.getWindows().stream()
                .anyMatch(window -> window instanceof Stage && title.equals(((Stage) window).getTitle())));
        return onFx(() -> (Stage) Window.getWindows().stream()
                .filter(window -> window instanceof Stage && title.equals(((Stage) window).getTitle()))
                .findFirst().get());
    }

    /** Waits for the map screen's page to be loaded, with its bridge to the program in place. */
    protected void waitForMapPage() {
        waitFor(() -> "object".equals(runInPage("typeof javaApp")));
    }

    /** Runs a script in the map screen's page and returns its result. */
    protected Object runInPage(String script) {
        if (Platform.isFxApplicationThread()) {
            return ((WebView) node("webView")).getEngine().executeScript(script);
        }
        return onFx(() -> runInPage(script));
    }

    /** Opens the popup of the shop's marker and presses the popup's button with the given text. */
    protected void pressInShopPopup(String shopName, String buttonText) {
        runInPage("(function (name, text) {"
                + " var i = contents.findIndex(function (c) { return c.indexOf('<h3>' + name + '</h3>') >= 0; });"
                + " shops[i].e.dispatchEvent(new MouseEvent('click', { bubbles: true }));"
                + " Array.prototype.find.call(pop.querySelectorAll('button'),"
                + " function (b) { return b.textContent == text; }).click();"
                + " })('" + shopName + "', '" + buttonText + "')");
    }

    /**
     * Starts the action on the JavaFX thread and answers the file dialog it opens as a user does:
     * the file's path typed in the dialog's location field, then Return (through xdotool).
     */
    protected static CompletableFuture<Void> startWithFileDialog(Runnable action, Path file) {
        List<String> windowsBefore = xdotool("search", "--onlyvisible", "--name", "");
        CompletableFuture<Void> started = startOnFx(action);
        long end = System.currentTimeMillis() + TIMEOUT_SECONDS * 1000;
        String dialog = null;
        while (dialog == null) {
            if (System.currentTimeMillis() > end) {
                fail("No file dialog showed");
            }
            sleep(100);
            for (String window : xdotool("search", "--onlyvisible", "--name", "")) {
                if (!windowsBefore.contains(window)
                        && !xdotool("getwindowgeometry", "--shell", window).contains("WIDTH=1")) {
                    dialog = window;
                }
            }
        }
        // The dialog takes keys only once it is drawn.
        sleep(500);
        xdotool("windowfocus", "--sync", dialog);
        xdotool("key", "ctrl+l");
        xdotool("type", file.toString());
        sleep(500);
        xdotool("key", "Return");
        return started;
    }

    private static List<String> xdotool(String... arguments) {
        List<String> command = new ArrayList<>(List.of("xdotool"));
        command.addAll(List.of(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes());
            process.waitFor();
            return output.lines().collect(Collectors.toList());
        } catch (IOException e) {
            throw new AssertionError("xdotool is needed to answer the file dialogs", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new AssertionError(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
