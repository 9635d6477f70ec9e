package com.syveno.swing.ocean.dnd;

import java.awt.Component;
import java.awt.Point;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.event.MouseEvent;

/**
 * A recognizer that never listens to mouse events itself; a gesture is reported only when
 * dragGestureRecognized is called.
 */
public class OceanDragGestureRecognizer extends DragGestureRecognizer {

	public OceanDragGestureRecognizer(
			DragSource ds,
			Component c,
			int sa,
			DragGestureListener dgl) {
		super(ds, c, sa, dgl);
	}
	
	/**
	 * Appends the mouse event and fires a drag gesture recognized event
	 * at the event's location.
	 */
	public void dragGestureRecognized(MouseEvent mouseEvent, int action) {
		// Appended before firing so the fired gesture event carries this triggering mouse event.
		super.appendEvent(mouseEvent);
		
		Point dragOrigin = mouseEvent.getPoint();
		super.fireDragGestureRecognized(action, dragOrigin);
	}
	
	/**
	 * Does nothing.
	 * <P>
	 * Disables listener registration.
	 */
	protected void registerListeners() {
		// do nothing
	}
	
	/**
	 * Does nothing.
	 * <P>
	 * Disables unregistration.
	 */
	protected void unregisterListeners() {
		// do nothing
	}
}
