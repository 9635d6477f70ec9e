/*
 * Test helpers for code that runs on the Swing event dispatch thread and the JavaFX application
 * thread. startFx starts the JavaFX toolkit once per JVM and must run before onFx or anything that
 * builds JavaFX nodes, which is why opsWindow calls it first. onFx and onEdt each hand a task to
 * their UI thread, block until it finishes and return its result or rethrow its failure to the
 * test thread. waitFor polls a condition for changes that a UI thread makes later, and find walks
 * a Swing component tree.
 */
package com.syveno;

import com.syveno.javafx.ocean2.OpsWindow;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractAction;
import javax.swing.Action;

import javafx.application.Platform;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.StackPane;
import javax.swing.SwingUtilities;

/** Runs test code on the Swing and JavaFX threads, and starts the JavaFX toolkit once a JVM. */
public final class TestSupport {

    /**
     * Read and written only inside the synchronized startFx. It is needed because Platform.startup
     * throws IllegalStateException when the toolkit is already running.
     */
    private static boolean fxStarted;

    private TestSupport() {
    }

    public static synchronized void startFx() throws Exception {
        if (!fxStarted) {
            CountDownLatch latch = new CountDownLatch(1);
            // The runnable runs on the FX thread once the toolkit is up, so the latch lets this
            // thread wait for that moment.
            Platform.startup(latch::countDown);
            // Without this, closing a test's last stage would end the toolkit, and later tests
            // calling Platform.runLater would wait for nothing.
            Platform.setImplicitExit(false);
            if (!latch.await(20, TimeUnit.SECONDS)) {
                throw new IllegalStateException("JavaFX did not start");
            }
            // Set only after the latch has fired. A timeout throws before this line, so the flag
            // stays false.
            fxStarted = true;
        }
    }

    /** Builds an OpsWindow from the test FXML and CSS, as the program that opens the dialogs does. */
    public static OpsWindow opsWindow(boolean minSizeLargerThanScreen) throws Exception {
        startFx();
        // The OpsWindow scene and its nodes are built on the FX thread. The flag is passed through
        // unchanged.
        return onFx(() -> new OpsWindow(TestSupport.class.getResource("ops.fxml"),
                TestSupport.class.getResource("ops.css"), new StackPane(), minSizeLargerThanScreen, new ScrollPane()));
    }

    public static <T> T onFx(Callable<T> task) throws Exception {
        // The future carries the value or the throwable back from the FX thread. Catching
        // Throwable means a failed assertion inside the task is rethrown, wrapped in
        // ExecutionException, by get instead of being lost on the FX thread. get gives up with a
        // TimeoutException after 20 seconds.
        CompletableFuture<T> result = new CompletableFuture<>();
        Platform.runLater(() -> {
            try {
                result.complete(task.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    public static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        // invokeAndWait blocks until the task has run. Checked exceptions are wrapped because
        // Runnable cannot throw them, and any exception from the task reaches the caller wrapped
        // in InvocationTargetException.
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The lambda cannot assign a local variable, so the value goes through the
        // AtomicReference. It is set before invokeAndWait returns.
        return result.get();
    }

    public static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Waits at most ten seconds for the condition. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is fixed once. The condition is always tested at least once, and it is
        // retested every 20 ms, so a condition that turns true after about 150 ms is seen on
        // roughly the eighth try.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }

    /** An action that records its name in calls each time it is performed. */
    public static Action action(String name, List<String> calls) {
        // The action's name is both its NAME value and the entry recorded, so tests can compare
        // the list with the expected order of clicks.
        return new AbstractAction(name) {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                calls.add(name);
            }
        };
    }

    /** All components of the given type below the container, in tree order. */
    public static <T extends Component> List<T> find(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth first: a matching child is added before any of its own matches. The container
        // passed in is never added, even if it is of the type.
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
}
