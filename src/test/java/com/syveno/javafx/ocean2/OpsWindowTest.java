/*
 * Tests OpsWindow, a JavaFX scene whose root is a StackPane holding the content at index 0 and a
 * glass pane at index 1. The tests check that the glass pane is visible only while a Swing dialog
 * passed to disableMainStage is open, and that clicking it calls the dialog's toFront. They also
 * check that oversized content is wrapped in a ScrollPane, and that the static drag handlers fire
 * until disableDragAndDrop is called. Swing objects are touched through onEdt and JavaFX nodes
 * through onFx, and waitFor covers state that the other thread changes later.
 */
package com.syveno.javafx.ocean2;

import static com.syveno.TestSupport.onEdt;
import static com.syveno.TestSupport.onFx;
import static com.syveno.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import com.syveno.TestSupport;
import com.syveno.swing.ocean.OceanDialog;

import java.awt.Frame;
import java.awt.Robot;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.DragEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class OpsWindowTest {

    /**
     * The stage is placed at 300,200 so that the scene point (5,5), used in the synthetic events
     * below, has screen coordinates (305,205).
     */
    private static Stage show(OpsWindow window) throws Exception {
        return onFx(() -> {
            Stage stage = new Stage();
            stage.setX(300);
            stage.setY(200);
            stage.setScene(window);
            stage.show();
            return stage;
        });
    }

    @Test
    void glassPaneCoversTheContentWhileASwingDialogIsUp() throws Exception {
        OpsWindow window = TestSupport.opsWindow(false);
        Stage stage = show(window);
        // getInstance is expected to return the window built most recently.
        assertSame(window, OpsWindow.getInstance());
        Runnable exit = () -> { };
        window.setExitTask(exit);
        assertSame(exit, window.getExitTask());
        // The copy is made on the FX thread, so the later reads by the test thread do not touch
        // the live children list.
        List<Node> layers = onFx(() -> List.copyOf(((StackPane) window.getRoot()).getChildren()));
        BorderPane root = (BorderPane) layers.get(0);
        Node glass = layers.get(1);
        assertEquals("Ops content", ((Label) root.getCenter()).getText());
        assertTrue(glass.getStyleClass().contains("glassPane"));
        assertTrue(window.getStylesheets().get(0).endsWith("ops.css"));
        assertFalse(glass.isVisible());

        AtomicInteger toFront = new AtomicInteger();
        // The overridden toFront counts its calls, which is how the test sees that the glass-pane
        // click was passed on to the dialog.
        OceanDialog dialog = onEdt(() -> new OceanDialog(new Frame(), "Dialog", false) {
            public void toFront() {
                toFront.incrementAndGet();
                super.toFront();
            }
        });
        // The glass pane appears on the FX thread at some later point, so the test polls for it
        // instead of checking at once.
        OpsWindow.disableMainStage(dialog);
        assertTrue(waitFor(glass::isVisible));
        onFx(() -> {
            // A primary-button click at the scene point (5,5). It is fired straight at the glass
            // node, so no real pointer is involved.
            Event.fireEvent(glass, new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 305, 205,
                    javafx.scene.input.MouseButton.PRIMARY, 1, false, false, false, false, true, false, false,
                    false, false, false, null));
            return null;
        });
        assertTrue(waitFor(() -> toFront.get() > 0));
        // Disposing the dialog is expected to be what hides the glass pane again.
        onEdt(dialog::dispose);
        assertTrue(waitFor(() -> !glass.isVisible()));
        onFx(() -> {
            stage.close();
            return null;
        });
    }

    @Test
    void contentLargerThanTheScreenGoesIntoTheScrollPane() throws Exception {
        // true builds content larger than the screen, which puts a ScrollPane instead of the
        // BorderPane at layer 0.
        OpsWindow window = TestSupport.opsWindow(true);
        List<Node> layers = onFx(() -> List.copyOf(((StackPane) window.getRoot()).getChildren()));
        ScrollPane scroll = (ScrollPane) layers.get(0);
        assertInstanceOf(BorderPane.class, scroll.getContent());
        assertTrue(layers.get(1).getStyleClass().contains("glassPane"));
    }

    private static void drag(Node root, javafx.event.EventType<DragEvent> type) throws Exception {
        onFx(() -> {
            // A synthetic COPY drag event at scene (5,5), screen (305,205), fired directly at the
            // root layer.
            Event.fireEvent(root, new DragEvent(type, null, 5, 5, 305, 205, TransferMode.COPY, null, null, null));
            return null;
        });
    }

    @Test
    void dragHandlersAreCalledUntilDragAndDropIsDisabled() throws Exception {
        AtomicInteger entered = new AtomicInteger();
        AtomicInteger exited = new AtomicInteger();
        // Both handlers are static and are set before the window is built, so the window attaches
        // them when it is constructed.
        OpsWindow.setDrageEnteredEventToBeAttachedToRoot(e -> entered.incrementAndGet());
        OpsWindow.setDrageExitEventToBeAttachedToRoot(e -> exited.incrementAndGet());
        OpsWindow window = TestSupport.opsWindow(false);
        Stage stage = show(window);
        Node root = onFx(() -> ((StackPane) window.getRoot()).getChildren().get(0));
        // A Robot moves the real pointer. The expected counts depend on where the pointer is when
        // each exit event is fired.
        Robot robot = new Robot();

        drag(root, DragEvent.DRAG_ENTERED);
        assertEquals(1, entered.get());
        // an exit event while the pointer is still over the window is a child's, not the window's
        robot.mouseMove(500, 350);
        // Waits until the pointer move has been processed before the exit event is fired.
        robot.waitForIdle();
        drag(root, DragEvent.DRAG_EXITED);
        assertEquals(0, exited.get());
        // Screen point (5,5) lies above and to the left of the stage origin at 300,200, so the
        // pointer is outside the window.
        robot.mouseMove(5, 5);
        robot.waitForIdle();
        drag(root, DragEvent.DRAG_EXITED);
        assertEquals(1, exited.get());

        onFx(() -> {
            // Runs on the FX thread, like the event handling it changes.
            window.disableDragAndDrop();
            return null;
        });
        // After disabling, neither handler runs, so both counts stay at 1.
        drag(root, DragEvent.DRAG_ENTERED);
        drag(root, DragEvent.DRAG_EXITED);
        assertEquals(1, entered.get());
        assertEquals(1, exited.get());
        onFx(() -> {
            stage.close();
            return null;
        });
    }

    @Test
    void textFieldHasAnEmptyContextMenu() throws Exception {
        TestSupport.startFx();
        // The text field is a JavaFX control, so the toolkit is started and the field is built on
        // the FX thread.
        assertTrue(onFx(() -> new OceTextField().getContextMenu().getItems().isEmpty()));
    }
}
