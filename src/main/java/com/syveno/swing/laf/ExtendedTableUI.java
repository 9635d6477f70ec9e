package com.syveno.swing.laf;

import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.TooManyListenersException;

import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTableUI;

import sun.awt.dnd.SunDragSourceContextPeer;

/**
 * A <code>ComponentUI</code> for <code>JTable</code> that replaces the look-and-feel's
 * mouse handling with its own selection, editing and drag-and-drop handling.
 *
 */
public class ExtendedTableUI extends BasicTableUI
{
	private JTable table;
	private MouseHandler mouseHandler;
	private PropertyChangeDelegate propertyChangeDelegate;

	/**
	 * Creates a UI for the given <code>JTable</code>.
	 *
	 * @param table The <code>JTable</code> instance we are delegating for.
	 */
	public ExtendedTableUI(JTable table)
	{
		this.table = table;
	}

	/**
	 * Convenience method to create a UI object for the given JComponent.
	 *
	 * @param table A <code>JTable</code> or another component.
	 * @return Either an <code>ExtendedTableUI</code> or a standard <code>TableUI</code>.
	 */
	public static ComponentUI createUI(JComponent table)
	{
		if (table instanceof JTable)
		{
			return new ExtendedTableUI((JTable)table);
		}
		else
		{
			return BasicTableUI.createUI(table);
		}
	}

	/**
	 * Replaces the look-and-feel mouse listeners with a {@link MouseHandler},
	 * installs a {@link SimpleDropTarget} and wraps the look-and-feel property
	 * change listener in a {@link PropertyChangeDelegate}.
	 */
	@Override
	protected void installListeners() 
	{
		super.installListeners();
		MouseListener[] mouseListeners = table.getMouseListeners();
		MouseMotionListener[] mouseMotionListeners = table.getMouseMotionListeners();
		
		for (int i = 0; i < mouseListeners.length; i++)
		{
			if (mouseListeners[i].getClass().getPackage().getName().startsWith("javax.swing.plaf"))
			{
				table.removeMouseListener( mouseListeners[i] );
			}
		}
		
		for (int i = 0; i < mouseMotionListeners.length; i++)
		{
			if (mouseMotionListeners[i].getClass().getPackage().getName().startsWith("javax.swing.plaf"))
			{
				table.removeMouseMotionListener( mouseMotionListeners[i] );
			}
		}
		
		mouseHandler = new MouseHandler();
		table.addMouseListener(mouseHandler);
		table.addMouseMotionListener(mouseHandler);
		
		table.setDropTarget(new SimpleDropTarget());
		PropertyChangeListener[] listeners= table.getPropertyChangeListeners();
		boolean found = false;
		for (int i = 0; i < listeners.length && !found; i++)
		{
			// Only the first look-and-feel property change listener is wrapped; the loop stops as
			// soon as one is found.
			found = listeners[i].getClass().getPackage().getName().startsWith("javax.swing.plaf");
			if (found)
			{
				PropertyChangeListener listener = listeners[i];
				// The original is removed before the wrapper is added so that each event reaches
				// it only once, through the delegate.
				table.removePropertyChangeListener(listener);
				propertyChangeDelegate = new PropertyChangeDelegate(listener);
				table.addPropertyChangeListener(propertyChangeDelegate);
			}
		}
	}

	/**
	 * Removes the handlers that installListeners added, so a replacing UI does not share the
	 * events with them.
	 */
	@Override
	protected void uninstallListeners()
	{
		super.uninstallListeners();
		table.removeMouseListener(mouseHandler);
		table.removeMouseMotionListener(mouseHandler);
		table.removePropertyChangeListener(propertyChangeDelegate);
	}
	
   /**
    * The <code>DropTarget</code> installed on the table; it ignores drag-over events.
    */
	public class SimpleDropTarget extends DropTarget implements UIResource
	{
		public synchronized void dragOver(DropTargetDragEvent dtde)
		{
			// Do nothing
		}
	}

	/**
	 * A delegate property change listener.  On a change of the transfer handler a
	 * <code>SimpleDropTarget</code> is added as listener to the table's drop target;
	 * all other changes are passed on to the delegate.
	 */
	public class PropertyChangeDelegate implements PropertyChangeListener
	{
		private PropertyChangeListener delegate;
		public PropertyChangeDelegate(PropertyChangeListener delegate)
		{
			this.delegate = delegate;
		}

		public void propertyChange(PropertyChangeEvent evt)
		{
	        String propertyName = evt.getPropertyName();
			if ("transferHandler".equals(propertyName))
			{
				final DropTarget dropTarget = table.getDropTarget();
                if (dropTarget instanceof UIResource)
                {
                    try {
                        // DropTarget accepts only one listener, so a second registration throws
                        // TooManyListenersException, which is swallowed here.
                        dropTarget.addDropTargetListener(new SimpleDropTarget());
                    } catch (TooManyListenersException tmle) {
                        // ignored
                    }
                }
			}
			else
			{
				// Every property other than "transferHandler" still reaches the look-and-feel
				// listener, so its normal updates keep working.
				delegate.propertyChange(evt);
			}
		}
	}
	
	/**
	 * Mouse handler for the table: starts cell editing, forwards the press to the editor, handles
	 * row selection and starts drags.
	 */
	protected class MouseHandler implements MouseInputListener {

		private int indexOnPress = -1;
		private boolean indexOnPressWasSelected = false;
		private MouseEvent dndArmedEvent = null;
		private int motionThreshold;
		private boolean checkedMotionThreshold = false;
		private Component dispatchComponent;

		public MouseHandler() {
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
			if (shouldIgnore(e)) {
				return;
			}

			Point p = e.getPoint();
			int row = table.rowAtPoint(p);
			int column = table.columnAtPoint(p);

			// A press outside any cell neither edits, selects nor arms a drag, and disarms an
			// earlier press.
			if (column == -1 || row == -1) {
				dndArmedEvent = null;
				return;
			}

			// When editing starts, the same press is forwarded to the editor component so it can
			// react to the click.
			if (table.editCellAt(row, column, e)) {
				setDispatchComponent(e);
				repostEvent(e);
			} else if (table.isRequestFocusEnabled()) {
				table.requestFocus();
			}

			CellEditor editor = table.getCellEditor();
			// An editor that refuses to select the cell stops the selection change, and no drag is
			// armed.
			if (editor != null && !editor.shouldSelectCell(e)) {
				return;
			}

			indexOnPressWasSelected = false;
			indexOnPress = table.rowAtPoint(new Point(e.getX(), e.getY()));
			if (indexOnPress > -1) {
				dndArmedEvent = e;
				if (table.isRowSelected(indexOnPress)) {
					// the selection may be reduced to this row on mouse release
					indexOnPressWasSelected = true;
				} else {
					// The previous adjusting state is restored afterwards, so this press does not
					// end an adjusting sequence begun elsewhere.
					boolean wasAdjusting = getValueIsAdjusting();
					setValueIsAdjusting(true);
					
					switch (table.getSelectionModel().getSelectionMode()) {
						case ListSelectionModel.SINGLE_INTERVAL_SELECTION:
							// when extending selections check if the new item differs + or -
							// 1 to the previous index
							int anchor = table.getSelectionModel().getAnchorSelectionIndex();
							// With Shift held, a row next to the anchor extends the single
							// interval; otherwise the case falls through and selects only this
							// row.
							if ((anchor == indexOnPress-1 || anchor == indexOnPress+1) && e.isShiftDown()) {
								table.getSelectionModel().addSelectionInterval(indexOnPress, indexOnPress);
								break;
							}

						case ListSelectionModel.SINGLE_SELECTION:
							table.setRowSelectionInterval(indexOnPress, indexOnPress);
							break;

						case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:
							if (e.isControlDown()) {
								table.getSelectionModel().addSelectionInterval(indexOnPress, indexOnPress);
							} else if (e.isShiftDown()) {
								anchor = table.getSelectionModel().getAnchorSelectionIndex();
								// The anchor is passed first either way, e.g. anchor 7 and press 3
								// gives addSelectionInterval(7, 3), so the anchor stays for the next
								// Shift-click.
								table.getSelectionModel().addSelectionInterval(anchor, indexOnPress);
							} else {
								table.setRowSelectionInterval(indexOnPress, indexOnPress);
							}
					}
					
					setValueIsAdjusting(wasAdjusting);
				}
			} else {
                 // if no index OnPress, then we cannot dnd
				dndArmedEvent = null;
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (shouldIgnore(e)) {
				return;
			}

			// The editor that got the press gets the release too, so a check box or button toggles.
			repostEvent(e);
			dispatchComponent = null;

			Point p = new Point(e.getX(), e.getY());

			int index = table.rowAtPoint(p);
			// if the index for up is the same as the one for pressed and
			// there is more than one selection already, and it was already
			// selected at mouse down, the selection is reduced to this row.
			if (index == indexOnPress && table.getSelectedRows().length > 1
					&& indexOnPressWasSelected && table.isRowSelected(index)) {
				if (!table.hasFocus() && table.isRequestFocusEnabled()) {
					table.requestFocus();
				}
				// Clearing and then adding one interval leaves only this row selected in the row
				// selection model.
				table.getSelectionModel().clearSelection();
				table.getSelectionModel().addSelectionInterval(index, index);
			}
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		/**
		 * Starts the drag export once the mouse has moved beyond the motion
		 * threshold from the press.
		 */
		public void mouseDragged(MouseEvent e) {
			if (shouldIgnore(e)) {
				return;
			}

			if (!table.getDragEnabled()) {
				return;
			}

			if (dndArmedEvent != null) {
				final int action= mapDragOperationFromModifiers(e);
				if (action == TransferHandler.NONE) {
					return;
				}

				int dx = Math.abs(e.getX()- dndArmedEvent.getX());
				int dy = Math.abs(e.getY()- dndArmedEvent.getY());
				// The drag begins when either axis moves past the threshold, e.g. a threshold of 5
				// with dx 6 and dy 0 starts it.
				if ((dx > getMotionThreshold() || dy > getMotionThreshold())) {
					JComponent c = getComponent(e);
					TransferHandler th = c.getTransferHandler();
					// The armed press event is passed so the drag originates at the press;
					// clearing it afterwards stops a second export.
					th.exportAsDrag(c, dndArmedEvent, action);
					dndArmedEvent = null;
				}
			}
		}

		public void mouseMoved(MouseEvent e) {
		}

	   private int getMotionThreshold() {
			if (checkedMotionThreshold) {
				return motionThreshold;
			}
			checkedMotionThreshold = true;

			try {
				Toolkit toolkit = Toolkit.getDefaultToolkit();
				motionThreshold = ((Integer)toolkit.getDesktopProperty("DnD.gestureMotionThreshold")).intValue();
			} catch (Exception e) {
				// Any failure, including a missing property that makes the cast throw, falls back
				// to 5 pixels.
				motionThreshold = 5;
			}
			return motionThreshold;
		}

		/**
		 * Determines the drop action for the specified event's modifiers.
		 *
		 * @return the associated drop action,
		 * or TransferHandler.NONE if button 1 is not down
		 */
		protected int mapDragOperationFromModifiers(MouseEvent e) {
			int mods = e.getModifiersEx();

			// Without button 1 held no drop action is returned, and mouseDragged then starts no
			// drag.
			if ( (mods & MouseEvent.BUTTON1_DOWN_MASK) != MouseEvent.BUTTON1_DOWN_MASK) {
				return TransferHandler.NONE;
			}

			JComponent c = getComponent(e);
			TransferHandler th = c.getTransferHandler();

			return SunDragSourceContextPeer.convertModifiersToDropAction(mods,
			th.getSourceActions(c));
		}

		/**
		 * Returns the component that received this mouse event, or null if it
		 * is not a <code>JComponent</code>.
		 *
		 *  @param event The mouse event received by this listener.
		 */
		protected JComponent getComponent(MouseEvent event) {
			Object src = event.getSource();
			if (src instanceof JComponent) {
				JComponent c = (JComponent)src;
				return c;
			}
			return null;
		}

		/**
		 * Stores the deepest component of the cell editor under the event's
		 * point as the target for reposted mouse events.
		 *
		 * @param e MouseEvent
		 */
		private void setDispatchComponent(MouseEvent e) {
			Component editorComponent = table.getEditorComponent();
			Point p = e.getPoint();
			// The press point is converted into editor coordinates, because getDeepestComponentAt
			// works in the editor's own space.
			Point p2 = SwingUtilities.convertPoint(table, p, editorComponent);
			dispatchComponent = SwingUtilities.getDeepestComponentAt
								(editorComponent, p2.x, p2.y);
		}

		private boolean repostEvent(MouseEvent e) {
			// Check for isEditing() in case another event has
			// caused the editor to be removed.
			if (dispatchComponent == null || !table.isEditing()) {
				return false;
			}
			// The event is re-created relative to the dispatch component so its coordinates match
			// that component.
			MouseEvent e2 = SwingUtilities.convertMouseEvent(table, e,
								   dispatchComponent);
			dispatchComponent.dispatchEvent(e2);
			return true;
		}

		/*
		 * Sets the valueIsAdjusting property of both the row and the
		 * column selection model.
		 */
		private void setValueIsAdjusting(boolean b) {
			table.getSelectionModel().setValueIsAdjusting(b);
			// The column selection model is kept in step so both axes report the same adjusting
			// state.
			table.getColumnModel().getSelectionModel().setValueIsAdjusting(b);
		}

		private boolean getValueIsAdjusting() {
			// Only the row model is read; setValueIsAdjusting keeps the column model at the same
			// value.
			return table.getSelectionModel().getValueIsAdjusting();
		}

		private boolean shouldIgnore(MouseEvent e) {
			return e.isConsumed() ||
			!SwingUtilities.isLeftMouseButton(e) ||
							!table.isEnabled();
		}

	}
}
