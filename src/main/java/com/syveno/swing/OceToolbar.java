/*
 * Builds a bordered panel with an optional bold title header above a wrapping flow box of buttons
 * and dividers. addButton also files a ButtonAction for each button in actionTable; that action
 * tracks the button's enabled state and replays its listeners. On each resize of the box,
 * updateToolbar puts the actions of buttons whose preferred bounds run past the box into the popup
 * menu, and docks an east-edge label that opens it.
 */
package com.syveno.swing;

import com.syveno.swing.ocean.OceanColor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * A generic toolbar component for buttons as used by most swing applications.
 */
public class OceToolbar extends JPanel {
	private static final long serialVersionUID = -5614058670766194774L;

	// Colors
   private Color backgroundColor = OceanColor.cashew;
   private Color headerBackgroundColor = OceanColor.seagull;
   private Color headerForegroundColor = OceanColor.whelk;
   private Color borderColor = OceanColor.bamboo;

	/** Holds the buttons themselves. */
	private JPanel box;
	
	/**
	 * Keyed by button; dividers get no entry, so an overflowing divider adds no menu item.
	 */
	private Hashtable<AbstractButton, Action> actionTable;
	/**
	 * Added to the east edge only while something overflows; clicking it shows popupMenu, which
	 * updateToolbar rebuilds each time.
	 */
	private JLabel popupLabel;
	private JPopupMenu popupMenu;

   public OceToolbar(String title, Icon icon, ActionMap actionMap) {
   	this(title, icon, actionMap, true);
   }

   public OceToolbar(Icon icon, ActionMap actionMap) {
   	this(null, icon, actionMap, false);
   }

   public OceToolbar(String title, Icon icon, ActionMap actionMap, boolean showHeader) {
   	super.setActionMap(actionMap);
   	
   	popupMenu = new JPopupMenu();
   	actionTable = new Hashtable<AbstractButton, Action>();
   	
		box = new JPanel();
		// Left-aligned with 3 px horizontal and 2 px vertical gaps; buttons that wrap onto rows
		// below the box's height are what updateToolbar treats as overflow.
		box.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 2));
      box.setOpaque(false);
      box.setBorder(new EmptyBorder(2, 2, 2, 2));

		// this second one here to allow background
		JPanel contents = new JPanel(new BorderLayout(0, 0));
		contents.add(box, BorderLayout.CENTER);
		contents.setBackground(backgroundColor);
		

		// here to allow background
		super.setLayout(new BorderLayout(0, 0));
		super.setBorder(new LineBorder(borderColor));
		
		if (showHeader) {
			JPanel header = new JPanel(new FlowLayout(FlowLayout.LEADING));
	      header.setBackground(headerBackgroundColor);
	      header.setForeground(headerForegroundColor);

	      JLabel titleLabel = new JLabel(title, icon, SwingConstants.LEADING);

	      Font titleFont;

	      titleFont = titleLabel.getFont();
			titleFont = titleFont.deriveFont(11.5f);
			titleFont = titleFont.deriveFont(Font.BOLD);
			titleLabel.setFont(titleFont);
			titleLabel.setForeground(OceanColor.algae);

	      header.add(titleLabel);

	      super.add(header, BorderLayout.NORTH);
		}
		super.add(contents, BorderLayout.CENTER);
      super.setBackground(backgroundColor);

      Icon moreActionsIcon = (Icon) UIManager.get("Toolbar.moreActions");
      popupLabel = new JLabel(moreActionsIcon);

      // This listener is the only caller of updateToolbar, so adding buttons alone does not
      // refresh the overflow menu until the box's size changes.
      box.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				updateToolbar();
			}
      });

	   popupLabel.addMouseListener(new MouseAdapter() {
					public void mouseReleased(MouseEvent e) {
						Dimension dim = popupLabel.getSize();
						// Opens at the label's right edge, raised 15 px from its middle; a 20 px
						// tall label puts the menu at y = -5.
						popupMenu.show(popupLabel, dim.width, dim.height/2 - 15);
					}
			});
  }

	/** Show a popup label listing the actions of buttons that do not fit in the box. */
	private void updateToolbar() {
		Dimension pref = box.getPreferredSize();
		Dimension real = box.getSize();

		// FlowLayout prefers one row holding every component, so when that fits the box nothing
		// overflows and the label is dropped.
		if (pref.width <= real.width && pref.height <= real.height) {
			super.remove(popupLabel);
		} else {
			popupMenu.removeAll();
			boolean atLeastOne = false;

			for (int i = 0 ; i < box.getComponentCount() ; i++) {
				Component comp = box.getComponent(i);
				Point p = comp.getLocation();
				Dimension dim = comp.getPreferredSize();

				// Uses the preferred size, not the laid-out one; in a 200 px wide box a 40 px
				// button at x 180 ends at 220 and goes to the menu.
				if (p.x + dim.width > real.width || p.y + dim.height > real.height) {
					atLeastOne = true;
					Action action = actionTable.get(comp);

					if (action != null) {
						JMenuItem item = new JMenuItem(action);
						item.setEnabled(comp.isEnabled());
						popupMenu.add(item);
					}
				}
			}

			if (atLeastOne) {
				// Adding the label narrows the box, which fires componentResized again so the
				// overflow is recomputed for the smaller width.
				super.add(popupLabel, BorderLayout.EAST);
				validate();
			} else
				super.remove(popupLabel);
		}
	}

   public OceToolbar(ActionMap actionMap) {
   	this("", null, actionMap);
   }

	public void addButton(AbstractButton button) {
		box.add(button);

		Action action = new ButtonAction(button);
		// The menu name is the button's text at the time it is added; later text changes are not
		// copied.
		String name = button.getText();
		action.putValue(Action.NAME, name);

		actionTable.put(button, action);
	}

	public void addDivider() {
		box.add(new ToolbarDivider());
	}

	private static class ToolbarDivider extends JLabel {
		private static final long serialVersionUID = 7996498297433095108L;

		public ToolbarDivider() {
			super(new LineIcon());
		}

		private static class LineIcon implements Icon {
			public int getIconHeight() {
				return 9 * 4;
			}

			public int getIconWidth() {
				return 2;
			}

			public void paintIcon(Component c, Graphics g, int x, int y) {
				g.setColor(OceanColor.lime);
				g.drawLine(0, 0, 0, getIconHeight());
				g.setColor(OceanColor.monster);
				g.drawLine(1, 0, 1, getIconHeight());
			}
		}
	}

	/** Forward action events to button. */
	private class ButtonAction extends AbstractAction implements PropertyChangeListener {
		private static final long serialVersionUID = 1L;
		private AbstractButton delegate;

		public ButtonAction(AbstractButton delegate) {
			this.delegate = delegate;
			delegate.addPropertyChangeListener(this);
		}

		public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
			// Any property change on the button copies its enabled state here, and menu items
			// built from this action follow it.
			setEnabled(delegate.isEnabled());
		}

      public void actionPerformed(ActionEvent e) {
         ActionListener[] listeners = delegate.getActionListeners();

         // Toggle buttons are flipped before listeners run, so they see the new selection as after
         // a real click.
         if (delegate instanceof JToggleButton) {
         	JToggleButton toggle = (JToggleButton) delegate;
         	toggle.setSelected(!toggle.isSelected());
         }

         for (int i = 0; i < listeners.length; i++) {
            // Each listener gets a copy of the event with the button as source, keeping its
            // command, time and modifiers.
            ActionEvent newEvent = new ActionEvent(
                  delegate,
                  e.getID(),
                  e.getActionCommand(),
                  e.getWhen(),
                  e.getModifiers());

            listeners[i].actionPerformed(newEvent);
         }
      }
	}
}
