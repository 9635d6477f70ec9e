package com.syveno.swing.laf;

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

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicListUI;

import sun.awt.dnd.SunDragSourceContextPeer;

/**
 * A <code>ComponentUI</code> for <code>JList</code> that replaces the look-and-feel's
 * mouse handling with its own selection and drag-and-drop handling.  The
 * {@link MouseHandler#mouseDragged} method starts the drag export itself once the
 * mouse has moved far enough.
 *
 */
public class ExtendedListUI extends BasicListUI
{
	private JList<?> list;

	/**
	 * Creates a UI for the given <code>JList</code>.
	 *
	 * @param list The <code>JList</code> instance we are delegating for.
	 */
	public ExtendedListUI(final JList<?> list)	
	{
		this.list = list;
	}

	/**
	 * Convenience method to create a UI object for the given JComponent.
	 *
	 * @param list A <code>JList</code> or another component.
	 * @return Either an <code>ExtendedListUI</code> or a standard <code>ListUI</code>.
	 */
	public static ComponentUI createUI(final JComponent list)
	{
		if (list instanceof JList)
		{
			return new ExtendedListUI((JList)list);
		}
		else
		{
			return BasicListUI.createUI(list);
		}
	}

	/**
	 * Replaces the look-and-feel mouse listeners with a {@link MouseHandler}
	 * and installs a {@link SimpleDropTarget}.
	 */
	@Override
	protected void installListeners() 
	{
		super.installListeners();
		MouseListener[] mouseListeners = list.getMouseListeners();
		MouseMotionListener[] mouseMotionListeners = list.getMouseMotionListeners();
		
		for (int i = 0; i < mouseListeners.length; i++)
		{
			// Listeners are matched by package name, so only the look-and-feel's own listeners are
			// dropped and those added by application code stay attached.
			if (mouseListeners[i].getClass().getPackage().getName().startsWith("javax.swing.plaf"))
			{
				list.removeMouseListener( mouseListeners[i] );
			}
		}
		
		for (int i = 0; i < mouseMotionListeners.length; i++)
		{
			if (mouseMotionListeners[i].getClass().getPackage().getName().startsWith("javax.swing.plaf"))
			{
				list.removeMouseMotionListener( mouseMotionListeners[i] );
			}
		}
		
		// One handler object serves as both mouse and motion listener so that the press state it
		// records is seen by the drag that follows.
		MouseHandler handler = new MouseHandler();
		list.addMouseListener(handler);
		list.addMouseMotionListener(handler);
		
		// The drop target implements UIResource, which marks it as installed by the UI rather than
		// by the application.
		list.setDropTarget(new SimpleDropTarget());
	}

   /**
    * The <code>DropTarget</code> installed on the list; it ignores drag-over events.
    */
	public class SimpleDropTarget extends DropTarget implements UIResource
	{
		/**
		 * Overriding dragOver with an empty body suppresses the drag-over processing of the base
		 * DropTarget.
		 */
		public synchronized void dragOver(DropTargetDragEvent dtde)
		{
			// Do nothing
		}
	}

	/**
	 * A delegate property change listener.  On a change of the transfer handler a
	 * <code>SimpleDropTarget</code> is added as listener to the list's drop target;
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
				// Only a drop target marked as UIResource receives the extra listener; one set by
				// the application is left alone.
				final DropTarget dropTarget = list.getDropTarget();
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
	 * Wraps the default property change listener in a <code>PropertyChangeDelegate</code>.
	 * @return A property change listener.
	 */
	@Override
	protected PropertyChangeListener createPropertyChangeListener()
	{
		PropertyChangeListener result = super.createPropertyChangeListener();
		return new PropertyChangeDelegate(result);
	}

	/**
	 * Mouse handler that handles the selection on press and release and starts drags.
	 *
	 */
	protected class MouseHandler implements MouseInputListener {

		private int indexOnPress = -1;
		private boolean indexOnPressWasSelected = false;
		private MouseEvent dndArmedEvent = null;
		private int motionThreshold;
		private boolean checkedMotionThreshold = false;

		public MouseHandler() {
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
			if (shouldIgnore(e)) {
				return;
			}

			// Selection changes made during the press are marked as adjusting until the release,
			// so listeners can wait for the final selection.
			setValueIsAdjusting(true);
			indexOnPressWasSelected = false;

			// locationToIndex returns -1 for an empty list; with no item under the press, no drag
			// can start.
			indexOnPress = list.locationToIndex(new Point(e.getX(), e.getY()));
			if (indexOnPress > -1) {
				dndArmedEvent = e;

				// An item already selected is left as is on press, so a drag can carry the whole
				// multi-selection; the reduction waits for the release.
				if (list.isSelectedIndex(indexOnPress)) {
					// the selection may be reduced to this item on mouse release
					indexOnPressWasSelected = true;
				} else {
					if (!list.hasFocus() && list.isRequestFocusEnabled()) {
						list.requestFocus();
					}

					switch (list.getSelectionMode()) {
						case ListSelectionModel.SINGLE_INTERVAL_SELECTION:
							// when extending selections check if the new item differs + or -
							// 1 to the previous index
							int anchor = list.getAnchorSelectionIndex();
							// With Shift held, an item next to the anchor extends the single
							// interval; otherwise the case falls through and selects only this
							// item.
							if ((anchor == indexOnPress-1 || anchor == indexOnPress+1) && e.isShiftDown()) {
								list.getSelectionModel().addSelectionInterval(indexOnPress, indexOnPress);
								break;
							}

						case ListSelectionModel.SINGLE_SELECTION:
							list.setSelectedIndex(indexOnPress);
							break;

						case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION:
							if (e.isControlDown()) {
								list.getSelectionModel().addSelectionInterval(indexOnPress, indexOnPress);
							} else if (e.isShiftDown()) {
								anchor = list.getAnchorSelectionIndex();
								// The anchor is passed first either way, e.g. anchor 7 and press 3
								// gives addSelectionInterval(7, 3), so the anchor stays for the next
								// Shift-click.
								list.getSelectionModel().addSelectionInterval(anchor, indexOnPress);
							} else {
								list.setSelectedIndex(indexOnPress);
							}
					}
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

			Point p = new Point(e.getX(), e.getY());

			int index = list.locationToIndex(p);
			// if the index for up is the same as the one for pressed and
			// there is more than one selection already, and it was already
			// selected at mouse down, the selection is reduced to this item.
			if (index == indexOnPress && list.getSelectedIndices().length > 1
					&& indexOnPressWasSelected && list.isSelectedIndex(index)) {
				if (!list.hasFocus() && list.isRequestFocusEnabled()) {
					list.requestFocus();
				}
				list.setSelectedIndex(index);
			}

			// Ends the adjusting state opened in mousePressed; an ignored press leaves it
			// unchanged.
			setValueIsAdjusting(false);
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

			if (!list.getDragEnabled()) {
				return;
			}

			// dndArmedEvent is cleared once the drag has been exported, so one press starts at
			// most one drag.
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
					// The armed press event, not the current drag event, is passed so the drag
					// originates where the mouse went down.
					th.exportAsDrag(c, dndArmedEvent, action);
					dndArmedEvent = null;
				}
			}
		}

		public void mouseMoved(MouseEvent e) {
		}

	   private int getMotionThreshold() {
			// The desktop property is read only once per handler; after that the cached value is
			// returned.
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
		protected int mapDragOperationFromModifiers(MouseEvent e)
		{
			int mods = e.getModifiersEx();

			// Without button 1 held no drop action is returned, and mouseDragged then starts no
			// drag.
			if ( (mods & MouseEvent.BUTTON1_DOWN_MASK) != MouseEvent.BUTTON1_DOWN_MASK)
			{
				return TransferHandler.NONE;
			}

			JComponent c = getComponent(e);
			TransferHandler th = c.getTransferHandler();

			// The action comes from the pressed modifier keys limited to the actions the transfer
			// handler supports as a source.
			return SunDragSourceContextPeer.convertModifiersToDropAction(mods, th.getSourceActions(c));
		}

		/**
		 * Returns the component that received this mouse event, or null if it
		 * is not a <code>JComponent</code>.
		 *
		 *  @param e The mouse event received by this listener.
		 */
		protected JComponent getComponent(MouseEvent e) {
			Object src = e.getSource();
			if (src instanceof JComponent) {
				JComponent c = (JComponent)src;
				return c;
			}
			return null;
		}

		private void setValueIsAdjusting(boolean b) {
			list.getSelectionModel().setValueIsAdjusting(b);
		}

		private boolean shouldIgnore(MouseEvent e) {
			// Consumed events, buttons other than the left one and a disabled list are all ignored
			// by every handler method.
			return e.isConsumed() ||
			!SwingUtilities.isLeftMouseButton(e) ||
							!list.isEnabled();
		}

	}

}
