/*
 * A Scene that stacks FXML-loaded content under a hidden glass pane, used to block the main window
 * while a Swing dialog is open. The static disable and enable methods toggle that pane on the
 * JavaFX thread, and any event reaching it raises the remembered dialog. Drag handlers registered
 * through the static setters before construction are hooked to the content root. The drag-exit
 * filter uses the pointer position to decide whether the window itself was left. Each constructed
 * window replaces the shared glass pane and the static instance.
 */
package com.syveno.javafx.ocean2;

import java.awt.MouseInfo;
import java.awt.Point;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Point2D;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.DragEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;

import javax.swing.JDialog;

public class OpsWindow extends Scene {
	
	private static final String GLASS_PANE_STYLE_CLASS = "glassPane";
	/**
	 * Static, so the show and hide calls act on the pane of the last window built; it is null
	 * until one is constructed.
	 */
	private static StackPane glassPane;
	private static OpsWindow instance = null;
	private BorderPane root;
	private Runnable exitTask;
	private static EventHandler<DragEvent> dragEnteredEventHandler;
	private static EventHandler<DragEvent> dragExitEventHandler;
	/**
	 * Kept so that disableDragAndDrop can remove the same filter object.
	 */
	private EventHandler<DragEvent> dragExitedTargetFilter;
	
	public static OpsWindow getInstance() {
		return instance;
	}
	
	public OpsWindow(URL fxmlLocation, URL cssLocation, StackPane stackPane, 
			boolean isMinSizeLargerThanScreen, ScrollPane sp) {
		super(stackPane);
		init(fxmlLocation, cssLocation, stackPane, isMinSizeLargerThanScreen, sp);
		// Set only after init returns, so a failed load leaves the previous instance in place.
		instance = this;
	}
	
	private void init(URL fxmlLocation, URL cssLocation, StackPane stackPane, 
			boolean isMinSizeLargerThanScreen, ScrollPane sp) {
		FXMLLoader fxmlLoader = new FXMLLoader(fxmlLocation);
		try {
			root = fxmlLoader.load();
			glassPane = new StackPane();
			glassPane.getStyleClass().add(GLASS_PANE_STYLE_CLASS);
			glassPane.setVisible(false);
			// Any event that reaches the visible pane brings the blocking dialog, if any, back to
			// the front.
			glassPane.addEventHandler(Event.ANY, new EventHandler<Event>() {
				@Override
				public void handle(Event event) {
					if (oldDialog != null) {
						oldDialog.toFront();
					}
				}
			});
			// Oversized content goes into the scroll pane, with its height tied to the stack
			// pane's height.
			if (isMinSizeLargerThanScreen) {
				root.prefHeightProperty().bind(stackPane.heightProperty());
				sp.setContent(root);
				stackPane.getChildren().add(sp);
			} else {
				stackPane.getChildren().add(root);
			}
			// Added last so it lies above the content and catches input when visible.
			stackPane.getChildren().add(glassPane);
			this.getStylesheets().add(cssLocation.toExternalForm());
			initializeDragEnterAndExit();
		} catch (IOException ex) {
			// A window without its content is not built: the constructor fails and no instance is
			// published.
			throw new UncheckedIOException(ex);
		}
	}
	
	public void initializeDragEnterAndExit() {
		attachDragEnteredEvent();
		attachDragExitedTargetEvent();
		
	}
	
	private void attachDragEnteredEvent() {
		// The entered handler is read once, here, so setting it after construction does not affect
		// this window.
		if (dragEnteredEventHandler != null) {
			root.addEventHandler(DragEvent.DRAG_ENTERED, dragEnteredEventHandler);
		}
	}
	
	private void attachDragExitedTargetEvent() {
		// A filter fires for every child exit too, so the pointer position decides whether the
		// window itself was left. Like the entered handler, the exit handler is optional.
		dragExitedTargetFilter = e->{
			// The exit handler is read when the event fires, so it may be set after construction.
			if (dragExitEventHandler != null && isDragExitedOpsWindow(root)) {
				dragExitEventHandler.handle(e);
			} 
		};
		root.addEventFilter(DragEvent.DRAG_EXITED_TARGET, dragExitedTargetFilter);
	}
	
	private boolean isDragExitedOpsWindow(BorderPane root) {
		Point mouse = MouseInfo.getPointerInfo().getLocation();
		// AWT screen coordinates of the pointer are mapped into root-local space.
		Point2D local = root.screenToLocal(mouse.x, mouse.y);
		return isMouseOutsideArea(local.getX(), root.getWidth()) ||
				isMouseOutsideArea(local.getY(), root.getHeight());
	}
	
	private boolean isMouseOutsideArea(double mouseLocation, double areaEndPoint) {
		// Both edges count as outside: with width 800, x=0 and x=800 are outside, and x=400 is
		// inside.
		return 0.0 >= mouseLocation || mouseLocation >= areaEndPoint;
	}
	
	
	private static JDialog oldDialog; 
	public static void disableMainStage() {
		disableMainStage(null);
	}
	
	public static void disableMainStage(JDialog oldDialog) {
		OpsWindow.oldDialog = oldDialog;
		// Queued with runLater so Swing code can call it; a window must be constructed first.
		Platform.runLater(()->glassPane.setVisible(true));
	}
	
	public static void enableMainStage() {
		// The dialog reference is cleared at once, while the hide is queued.
		oldDialog = null;
		Platform.runLater(()->glassPane.setVisible(false));
	}
	
	public static final void setDrageEnteredEventToBeAttachedToRoot(
			EventHandler<DragEvent> dragEnteredEventHandler) {
		OpsWindow.dragEnteredEventHandler = dragEnteredEventHandler;
	}
	
	public static final void setDrageExitEventToBeAttachedToRoot(
			EventHandler<DragEvent> dragExitEventHandler) {
		OpsWindow.dragExitEventHandler = dragExitEventHandler;
	}

	public Runnable getExitTask() {
		return exitTask;
	}

	public void setExitTask(Runnable exitTask) {
		this.exitTask = exitTask;
	}
	
	public void disableDragAndDrop() {
		// This removes the handler now held in the static field.
		root.removeEventHandler(DragEvent.DRAG_ENTERED, dragEnteredEventHandler);
		root.removeEventFilter(DragEvent.DRAG_EXITED_TARGET, dragExitedTargetFilter);
	}
}
