/*
 * Turns mouse input on an undecorated AWT window into move and edge or corner resize gestures, and
 * shows the matching cursor. The constructor registers two listeners that share the handler's
 * fields. While the button is up, mouseMoved sorts the pointer into a DragType from the border
 * widths and the title band. mousePressed then records the press point and window size,
 * mouseDragged applies the chosen gesture on each event, and mouseReleased clears the press state
 * so hovering can pick a new gesture.
 */
package com.syveno.swing.ocean;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public class UndecoratedWindowHandler {

	/**
	 * The edge or corner being resized, Move for the title band, or None; it is set while hovering
	 * and read while dragging.
	 */
	private enum DragType {
		None, Move, ResizeSW, ResizeSE, ResizeNW, ResizeNE, ResizeN, ResizeS, ResizeW, ResizeE;
	}

	/**
	 * Press point in window coordinates, or null when no button is down; mouseDragged does nothing
	 * while it is null.
	 */
	private Point mp = null;
	private DragType dragType = DragType.None;
	/**
	 * Window size at the press; west and north drags also update it on each event.
	 */
	private Dimension windowSize;
	/**
	 * Stops mouseMoved from changing dragType while the button is held.
	 */
	private boolean dragging = false;
	private OceanMotionAdapter oceanMotionAdapter;
	private OceanMouseAdapter oceanMouseAdapter;

	/**
	 * These start true and are replaced from an OceanFrame's own settings when the window is one.
	 */
	private boolean resizable = true;
	private boolean moveable = true;

	private UndecoratedWindowHandler(final Window window, int topBorder, int bottomBorder, int titleHeight, int rightBorder, int leftBorder) {
		windowSize = window.getSize();

		// The adapter takes the borders in the order top, bottom, right, left, then title height,
		// which differs from this constructor's order.
		oceanMotionAdapter = new OceanMotionAdapter(window, topBorder, bottomBorder, rightBorder, leftBorder, titleHeight);
		window.addMouseMotionListener(oceanMotionAdapter);

		oceanMouseAdapter = new OceanMouseAdapter(window);
		window.addMouseListener(oceanMouseAdapter);
	}

	/**
	 * Every DragType value has a case, so each call sets some cursor.
	 */
	private void updateCursor(Window window) {
		switch (dragType) {
		case ResizeSE:
			window.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
			break;
		case ResizeSW:
			window.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
			break;
		case ResizeNE:
			window.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
			break;
		case ResizeNW:
			window.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
			break;
		case ResizeE:
			window.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
			break;
		case ResizeW:
			window.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
			break;
		case ResizeN:
			window.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
			break;
		case ResizeS:
			window.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
			break;
		case Move:
			window.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
			break;
		case None:
			window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			break;
		}
	}

	private class OceanMouseAdapter extends MouseAdapter {

		private final Window window;

		OceanMouseAdapter(Window window) {
			this.window = window;
		}

		@Override
		public void mousePressed(MouseEvent me) {
			mp = me.getPoint();
			// The new gesture measures from this size, not from the size at construction.
			windowSize = window.getSize();
			dragging = true;
		}

		@Override
		public void mouseReleased(MouseEvent me) {
			mp = null;
			dragging = false;
		}

	}

	private class OceanMotionAdapter extends MouseMotionAdapter {

		final int topBorder, bottomBorder, rightBorder, leftBorder, titleHeight;
		private final Window window;

		OceanMotionAdapter(Window window, int top, int bottom, int right, int left, int height) {
			this.window = window;
			this.topBorder = top;
			this.bottomBorder = bottom;
			this.rightBorder = right;
			this.leftBorder = left;
			this.titleHeight = height;
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			// A drag with no recorded press has no reference point.
			if (mp == null)
				return;
			dragging = true;
			Window window = (Window) e.getSource();
			// lower bound for the window size while resizing
			Dimension minDim = new Dimension(100, 50);
			String title = "";

			if (window instanceof Frame)
				title = ((Frame) window).getTitle();
			if (window instanceof Dialog)
				title = ((Dialog) window).getTitle();

			// Other windows keep the last moveable and resizable values.
			if (window instanceof OceanFrame) {
				moveable = ((OceanFrame) window).isMovable();
				resizable = ((OceanFrame) window).isResizable();
			}
			if (dragType == DragType.Move && !moveable)
				dragType = DragType.None;

			// Any resize type is cancelled when resizing is off, leaving only Move.
			if (dragType != DragType.Move && dragType != DragType.None && !resizable) {
				dragType = DragType.None;
			}

			// The minimum width tracks the title: a title 180 px wide gives 280, and the minimum
			// height is at least 50 or the font height.
			FontMetrics fm = window.getFontMetrics(window.getFont());
			minDim.width = fm.stringWidth(title) + 100;
			minDim.height = Math.max(minDim.height, fm.getHeight());

			// Raises the window on every drag event.
			window.toFront();

			switch (dragType) {
			// East and south edges keep the origin fixed, so p - mp is the total motion since the
			// press. A 400x300 window pressed at (300,200) and dragged to (350,260) becomes
			// 450x360.
			case ResizeSE: {
				Point p = e.getPoint();
				int w = Math.max(minDim.width, windowSize.width + p.x - mp.x);
				int h = Math.max(minDim.height, windowSize.height + p.y - mp.y);
				window.setSize(w, h);
				break;
			}
			case ResizeSW: {
				Point p = e.getPoint();
				// On west-edge drags the window origin moves with the cursor, so the event point
				// stays near mp and p - mp is only the step since the last event; windowSize.width
				// is therefore accumulated in place, and reusing the press-time size would shrink
				// the window on every event.
				// The right edge stays where it is, so once the width reaches minDim.width the
				// window stops shrinking and does not slide.
				int right = window.getX() + windowSize.width;
				int y = window.getY();
				windowSize.width = Math.max(minDim.width, windowSize.width - (p.x - mp.x));
				int h = Math.max(minDim.height, windowSize.height + p.y - mp.y);
				window.setBounds(right - windowSize.width, y, windowSize.width, h);
				break;
			}
			case ResizeNE: {
				Point p = e.getPoint();
				int w = Math.max(minDim.width, windowSize.width + p.x - mp.x);
				// North-edge drags move the origin like west-edge drags, so windowSize.height
				// accumulates the per-event step here and in ResizeNW and ResizeN, and the bottom
				// edge stays where it is.
				int bottom = window.getY() + windowSize.height;
				windowSize.height = Math.max(minDim.height, windowSize.height - (p.y - mp.y));
				int x = window.getX();
				window.setBounds(x, bottom - windowSize.height, w, windowSize.height);
				break;
			}
			case ResizeNW: {
				Point p = e.getPoint();
				int right = window.getX() + windowSize.width;
				int bottom = window.getY() + windowSize.height;
				windowSize.width = Math.max(minDim.width, windowSize.width - (p.x - mp.x));
				windowSize.height = Math.max(minDim.height, windowSize.height - (p.y - mp.y));
				window.setBounds(right - windowSize.width, bottom - windowSize.height, windowSize.width, windowSize.height);
				break;
			}
			case ResizeE: {
				Point p = e.getPoint();
				int w = Math.max(minDim.width, windowSize.width + p.x - mp.x);
				window.setSize(w, windowSize.height);
				break;
			}
			case ResizeW: {
				Point p = e.getPoint();
				// With x 100 and width 400, right is 500. If the cursor is 20 px left of the press
				// point, the width becomes 420 and x becomes 80.
				int right = window.getX() + windowSize.width;
				int y = window.getY();
				windowSize.width = Math.max(minDim.width, windowSize.width - (p.x - mp.x));
				window.setBounds(right - windowSize.width, y, windowSize.width, windowSize.height);
				break;
			}
			case ResizeN: {
				Point p = e.getPoint();
				int x = window.getX();
				int bottom = window.getY() + windowSize.height;
				windowSize.height = Math.max(minDim.height, windowSize.height - (p.y - mp.y));
				window.setBounds(x, bottom - windowSize.height, windowSize.width, windowSize.height);
				break;
			}
			case ResizeS: {
				Point p = e.getPoint();
				int h = Math.max(minDim.height, windowSize.height + p.y - mp.y);
				window.setSize(windowSize.width, h);
				break;
			}
			// The window follows the cursor, so p - mp is only the step since the last event.
			case Move: {
				Point p = e.getPoint();
				int x = window.getX() + p.x - mp.x;
				int y = window.getY() + p.y - mp.y;
				window.setLocation(x, y);
				break;
			}
			default:
				break;
			}
			updateCursor(window);
		}

		@Override
		public void mouseMoved(MouseEvent event) {
			// Keeps the gesture chosen before the press fixed until the release.
			if (dragging)
				return;

			Dimension dim = window.getSize();
			int x = event.getX(), y = event.getY();

			// This local value shadows the field for the rest of the method. Windows that are
			// neither Dialog nor Frame leave it false, so only the title band can match.
			boolean resizable = false;

			if (window instanceof Dialog)
				resizable = ((Dialog) window).isResizable();
			else if (window instanceof Frame)
				resizable = ((Frame) window).isResizable();

			// Corners are tested before edges, so a point in both a right and a bottom border is
			// ResizeSE. With a 400x300 window and 4 px borders, (398,298) is SE and (398,100) is
			// E.
			if (resizable && x > dim.width - rightBorder && y > dim.height - bottomBorder)
				dragType = DragType.ResizeSE;

			else if (resizable && x < leftBorder && y > dim.height - bottomBorder)
				dragType = DragType.ResizeSW;

			else if (resizable && x > dim.width - rightBorder && y < topBorder)
				dragType = DragType.ResizeNE;

			else if (resizable && x < leftBorder && y < topBorder)
				dragType = DragType.ResizeNW;

			else if (resizable && x > dim.width - rightBorder)
				dragType = DragType.ResizeE;

			else if (resizable && x < leftBorder)
				dragType = DragType.ResizeW;

			else if (resizable && y < topBorder)
				dragType = DragType.ResizeN;

			else if (resizable && y > dim.height - bottomBorder)
				dragType = DragType.ResizeS;

			else if (y > topBorder && y < titleHeight + topBorder) {

				// The comparisons are strict, so with topBorder 4 and titleHeight 24 only rows 5
				// to 27 select Move. This band does not depend on resizable.
				dragType = DragType.Move;

			} else
				dragType = DragType.None;

			// An OceanFrame's settings replace the Frame result here, and moveable is also stored
			// for later drags.
			if (window instanceof OceanFrame) {
				moveable = ((OceanFrame) window).isMovable();
				resizable = ((OceanFrame) window).isResizable();
			}
			if (dragType == DragType.Move && !moveable)
				dragType = DragType.None;

			if (dragType != DragType.Move && dragType != DragType.None && !resizable) {
				dragType = DragType.None;
			}
			updateCursor(window);

		}

	}

	/**
	 * The window holds the listeners, so they keep working even if the caller drops the returned
	 * handler.
	 */
	public static UndecoratedWindowHandler createWindowHandler(final Window window, int topBorder, int bottomBorder, int titleHeight, int rightBorder, int leftBorder) {

		UndecoratedWindowHandler handler = new UndecoratedWindowHandler(window, topBorder, bottomBorder, titleHeight, rightBorder, leftBorder);

		return handler;
	}

}
