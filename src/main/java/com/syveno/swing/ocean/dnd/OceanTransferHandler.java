/*
 * Runs Swing drag export through AWT drag and drop rather than through TransferHandler's own drag
 * support. exportAsDrag asks the subclass for a transferable, points one shared gesture recognizer
 * at the source component and fires the gesture straight from the mouse event. DragHandler then
 * starts the drag, moves a drag painter in the root pane's drag layer along with the cursor, and
 * at drop end reports a done or cancelled export to the subclass. The transferable field carries
 * the payload from exportAsDrag until the export finishes, when it is cleared. Subclasses supply
 * the actions, the import logic, the transferable, and the row labels and icon for the drag image.
 */
package com.syveno.swing.ocean.dnd;

import com.syveno.swing.ocean.OceanColor;
import com.syveno.util.Log;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;

public abstract class OceanTransferHandler extends TransferHandler {
	
	/**
	 * One recognizer serves every export; it is built with no component and ACTION_NONE, and each
	 * exportAsDrag call sets both.
	 */
	public OceanTransferHandler() {
		super();
		
		dragManager = DragSource.getDefaultDragSource();
		dragHandler = new DragHandler();
		
		dragGestureRecognizer = new OceanDragGestureRecognizer(
				dragManager,
				null,
				DnDConstants.ACTION_NONE,
				dragHandler );
		
		transferable = null;
	}
	
	
// =========================
//      Overridden Methods 
// =========================
	
	public void exportAsDrag(JComponent comp, InputEvent e, int action) {
		int srcActs = getSourceActions(comp);
		// With a requested COPY_OR_MOVE (3) and source actions of COPY (1), action becomes COPY
		// (1); a request for COPY against MOVE-only gives 0, which is ACTION_NONE, so no drag
		// starts.
		action = action & srcActs;   // filter out illegal stuff
		
		if (action != DnDConstants.ACTION_NONE && (e instanceof MouseEvent)) {
			MouseEvent me = (MouseEvent)e;
			
			// This is stored before the gesture fires, because firing calls
			// DragHandler.dragGestureRecognized at once and that reads this field for startDrag;
			// if startDrag throws, exportCancelled clears it again.
			transferable = createTransferable(comp);
			
			dragGestureRecognizer.setComponent(comp);
			// The recognizer gets the full source actions, not the filtered action, which goes
			// only to the fired gesture.
			dragGestureRecognizer.setSourceActions(srcActs);
			
			dragGestureRecognizer.dragGestureRecognized(me, action);
		}
		
		
		// A null transferable here means no drag is under way. Without a gesture the export is
		// finished at once with ACTION_NONE; a drag that failed to start was already cancelled.
		if (transferable  != null) {
			Icon visualRep = getVisualRepresentation(transferable);
			dragPainter.setIcon(visualRep);
			addDragPainter(comp);
		}
		else if (action == DnDConstants.ACTION_NONE || !(e instanceof MouseEvent)) {
			exportDone(comp, null, DnDConstants.ACTION_NONE);
		}
	}
	public abstract int getSourceActions(JComponent c);
	public abstract boolean canImport(JComponent c, DataFlavor[] flavors);
	public abstract boolean importData(JComponent c, Transferable t);

	/**
	 * Provides a visual drag element. This default implementation
	 * draws up to five fading rows, each with the transferable's icon
	 * and one of its labels.
	 */
	public Icon getVisualRepresentation(Transferable t) {
		// The label only supplies the default font and metrics and serves as image observer.
		JLabel dummyLabel = new JLabel();
		Font labelFont = dummyLabel.getFont();
		FontMetrics fontMetrics = dummyLabel.getFontMetrics(labelFont);
		
		int numObjects = 5;
		// The image is 20 'A' widths wide and 5 × 19 = 95 pixels tall, one row per label.
		int objWidth = 20 * fontMetrics.charWidth('A');
		int objHeight = 19;
		int objVGap = 1;
		int labelYInc = fontMetrics.getAscent();
		int iconLeft = 6;
		// Label text starts 40 pixels from the left, to the right of the icon.
		int leftPadding = iconLeft + 16 + 18;
		
		int shadowHGap = 0;
		int maxAlpha = 255;
		int minAlpha = 32;
		
		int shadowWidth = objWidth - shadowHGap;
		int shadowHeight = numObjects * objHeight;
		
		int w = shadowWidth + shadowHGap;
		int h = shadowHeight;
		
		// draw it.
		BufferedImage image =
			new BufferedImage(w, h, BufferedImage.TYPE_4BYTE_ABGR);
		String[] labels = getTransferableAsStrings(t);
		ImageIcon icon = getTransferableImageIcon(t);
		
		Image img = icon.getImage();
		
		// At most five rows are drawn; an empty label array leaves the image fully transparent.
		int objCount = Math.min(numObjects, labels.length);
		
		int sR = OceanColor.brightSky.getRed();
		int sG = OceanColor.brightSky.getGreen();
		int sB = OceanColor.brightSky.getBlue();
		
		int eR = OceanColor.black.getRed();
		int eG = OceanColor.black.getGreen();
		int eB = OceanColor.black.getBlue();
		
		Graphics2D g2d = image.createGraphics();
		
		GradientPaint gradient;
		Color[] colors = new Color[2];
		
		for (int i = 0; i < objCount; i++) {
			
			int x = shadowHGap;
			int y = i * objHeight;
			
			// Integer math fades row by row: i = 0 gives 32 + 5*223/5 = 255, i = 1 gives 210, then
			// 165, 121 and 76 for i = 4.
			int alpha = minAlpha
					+ (numObjects - i) * (maxAlpha - minAlpha) / numObjects;
			
			colors[0] = new Color(sR, sG, sB, alpha);
			colors[1] = new Color(sR, sG, sB, minAlpha);
			
			// Each row fades diagonally from its own alpha to minAlpha across its width and
			// height.
			gradient = new GradientPaint(0, y, colors[0], objWidth, y + objHeight, colors[1]);
			
			g2d.setPaint(gradient);
			// Insetting by objVGap at top and bottom makes a 17 pixel band, leaving a 2 pixel gap
			// between rows.
			g2d.fillRect(
					x, y + objVGap,
					objWidth, objHeight - 2 * objVGap);
			
			// The icon is drawn unscaled at the top of its row.
			g2d.drawImage(img, x + iconLeft, y, dummyLabel);
		}
		
		// A second pass draws all text after all backgrounds, so no later background covers
		// earlier text.
		for (int i = 0; i < objCount; i++) {
			String label = labels[i];
			int x = shadowHGap;
			int y = i * objHeight;
			
			int alpha = minAlpha
					+ (numObjects - i) * (maxAlpha - minAlpha) / numObjects;
			
			
			colors[0] = new Color(eR, eG, eB, alpha);
			colors[1] = new Color(eR, eG, eB, minAlpha);
			
			gradient = new GradientPaint(0, y, colors[0], objWidth, y + objHeight, colors[1]);
			
			g2d.setPaint(gradient);
			
			// The baseline sits one ascent below the band's top edge.
			g2d.drawString(label, x + leftPadding + shadowHGap,
					y + objVGap + labelYInc);
		}
		
		g2d.dispose();
		return new ImageIcon(image);
	}
	
	protected abstract Transferable createTransferable(JComponent c);
	protected abstract String[] getTransferableAsStrings(Transferable t);
	
	protected abstract ImageIcon getTransferableImageIcon(Transferable t);
	
	protected abstract void exportDone(JComponent source, Transferable data, int action);
	
	
// ===================
//      Data Members
// ===================
	
	private DragSource dragManager;
	private DragHandler dragHandler;
	private OceanDragGestureRecognizer dragGestureRecognizer;
	private  Transferable transferable;
	private DragPainter dragPainter;
	
	{
		// This initializer runs before the constructor body, so the painter exists before any
		// export.
		dragPainter = new DragPainter();
	}
	

// =========================
//      Internal Methods 
// =========================
	
	private void exportDone(JComponent source, int action) {
		// The subclass receives the stored transferable before the field is cleared.
		removeDragPainter(source);
		exportDone(source, transferable, action);
		transferable = null;
	}
	private final void exportCancelled(JComponent source) {
		removeDragPainter(source);
		// A cancelled export reports a null transferable and ACTION_NONE, regardless of what was
		// being dragged.
		exportDone(source, null, DnDConstants.ACTION_NONE);
		transferable = null;
	}
	
	
// =============
//   Utilities
	
	private final void addDragPainter(JComponent component) {
		// The component must sit inside a JRootPane, since the painter goes into that root pane's
		// layered pane.
		JRootPane rootPane = component.getRootPane();
		JLayeredPane layeredPane = rootPane.getLayeredPane();
		layeredPane.invalidate();
		// The drag layer keeps the painter above the other layers while it is shown.
		layeredPane.add(dragPainter, JLayeredPane.DRAG_LAYER);
		layeredPane.revalidate();
		layeredPane.repaint();
	}
	private final void removeDragPainter(JComponent component) {
		JRootPane rootPane = component.getRootPane();
		JLayeredPane layeredPane = rootPane.getLayeredPane();
		layeredPane.invalidate();
		layeredPane.remove(dragPainter);
		layeredPane.revalidate();
		layeredPane.repaint();
	}
	
	
// ==================
//   Inner Classes
	
	/**
	 * Executes relevant drag source functions.
	 */
	private class DragHandler implements DragGestureListener, DragSourceListener {
		/**
		 * The component's state prior to initiating the drag operation.
		 */
		private boolean autoscrolls = false;
		
		DragHandler() {}
		
		/**
		 * Starts the drag; cancels the export if it cannot be started.
		 */
		@Override
		public void dragGestureRecognized(DragGestureEvent dge) {
			if (isDebugMode) {
				Log.logDebug(OceanTransferHandler.class, "dragGestureRecognized()");
			}
			
			JComponent c = (JComponent)dge.getComponent();
			// Autoscrolling is turned off for the drag and the saved value is restored on failure
			// or at drop end.
			autoscrolls = c.getAutoscrolls();
			c.setAutoscrolls(false);
			
			try {
				// A null cursor lets the drag source pick its default drag cursors; this listener
				// receives the drag events.
				dge.startDrag(null, transferable, this /*listener*/);
			}
			catch (RuntimeException re) {
				// If the drag cannot start, the component's state is restored and the painter
				// removed through the cancelled path.
				c.setAutoscrolls(autoscrolls);
				exportCancelled(c);
			}
		}
	
// ===============
//   Drag Source
		
		/**
		 * A Drag Enter event has occurred.
		 */
		@Override
		public void dragEnter(DragSourceDragEvent dsde) {
			if (isDebugMode) {
				Log.logDebug(OceanTransferHandler.class, "dragEnter()");
			}
			// Each drag source event below only logs and moves the painter.
			updateDragPainterLocation(dsde);
		}

		/**
		 * A Drag Over event has occurred; moves the drag painter.
		 */
		@Override
		public void dragOver(DragSourceDragEvent dsde) {
			if (isDebugMode) {
				Log.logDebug(OceanTransferHandler.class, "dragOver()");
			}
			updateDragPainterLocation(dsde);
		}

		/**
		 * A Drag Exit event has occurred.
		 */
		@Override
		public void dragExit(DragSourceEvent dse) {
			if (isDebugMode) {
				Log.logDebug(OceanTransferHandler.class, "dragExit()");
			}
			updateDragPainterLocation(dse);
		}

		/**
		 * Indicates the drop action changed.
		 */
		@Override
		public void dropActionChanged(DragSourceDragEvent dsde) {
			if (isDebugMode) {
				Log.logDebug(OceanTransferHandler.class, "dropActionChanged()");
			}
			updateDragPainterLocation(dsde);
		}

		/**
		 * Finishes the export when the drop ends, either as done or cancelled,
		 * and restores the component's autoscroll state.
		 */
		@Override
		public void dragDropEnd(DragSourceDropEvent dsde) {
			if (isDebugMode) {
				Log.logDebug(OceanTransferHandler.class, "dragDropEnd()");
			}

			DragSourceContext dsContext = dsde.getDragSourceContext();
			// The context's component is the one the recognizer was set to for this export.
			JComponent c = (JComponent)dsContext.getComponent();
			
			if (dsde.getDropSuccess()) {
				// On success the subclass receives the drop target's actual action.
				exportDone(c, dsde.getDropAction());
			}
			else {
				exportCancelled(c);
			}
			// Autoscrolling comes back only after the export callbacks have run.
			c.setAutoscrolls(autoscrolls);
		}

		/**
		 * Moves the drag painter along with the cursor.
		 */
		protected void updateDragPainterLocation(DragSourceEvent dse) {
			// The painter's root pane is used because the painter sits in its drag layer during
			// the drag.
			JRootPane rootPane = dragPainter.getRootPane();
			JLayeredPane layeredPane = rootPane.getLayeredPane();
			
			Point cursorLoc = dse.getLocation();
			// The event location can be null, in which case the painter stays where it is.
			if (cursorLoc != null) { 
				// convert screen coordinates to component coordinates
				SwingUtilities.convertPointFromScreen(cursorLoc, layeredPane);
				// move the icon over a bit to avoid painting over the cursor.
				cursorLoc.x += 16;
				dragPainter.setLocation(cursorLoc);
			}
		}
	
	}  // === end inner class DragHandler === //
	

// ===============
//  static stuff
// ===============
	
	private static final boolean isDebugMode =
		Log.isDebugMode(OceanTransferHandler.class);

}
