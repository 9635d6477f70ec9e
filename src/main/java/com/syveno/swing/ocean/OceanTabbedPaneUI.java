package com.syveno.swing.ocean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.text.View;

/**
 * Special Implementation for Special JTabbedPane in Ocean Data Manager
 * 
 * Paints the tabs of Ocean tabbed panes; the look depends on the tab level,
 * which can be set through the {@link #TAB_LEVEL} client property
 *
 */
public class OceanTabbedPaneUI extends BasicTabbedPaneUI {

	/**
	 * Creates a UI that paints at tab level 1
	 */
	public OceanTabbedPaneUI() 
	{
		super();
		this.tabLevel = 1;
	}


	public OceanTabbedPaneUI(int a_tabLevel) {
		// This level is replaced in installUI by a TAB_LEVEL client property when one is set.
		this.tabLevel = a_tabLevel;
	}
	
	/**
	 * Client property key; an Integer value below 2 gives the padded top-level look, 2 or more the
	 * flat nested look.
	 */
	public static final String TAB_LEVEL = "TAB_LEVEL";

	private int tabLevel;

	private static final int PADDING_TOP = 3;
	private static final int PADDING_LEFT = 6;

	/**
	 * Creates a new {@link OceanTabbedPaneUI}
	 * @param c {@link JComponent}
	 * @return {@link ComponentUI} of c
	 */
	public static ComponentUI createUI(JComponent c) 
	{
		return new OceanTabbedPaneUI();
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#installUI(javax.swing.JComponent)
	 */
	public void installUI(JComponent c) 
	{
		Object obj = c.getClientProperty(TAB_LEVEL);
		if (obj != null) {
			// Values that are not Integers are ignored and the current level stays.
			if (obj instanceof Integer) {
				this.tabLevel = (int) obj;
			}
		}
		super.installUI(c);
	}

	// No external border
	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#paintContentBorder(java.awt.Graphics, int, int)
	 */
	protected void paintContentBorder(Graphics g, int tabPlacement, int selectedIndex) {
		// do nothing
	}

	// paints the background
	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#paintTabBackground(java.awt.Graphics, int, int, int, int, int, int, boolean)
	 */
	protected void paintTabBackground(Graphics g, int tabPlacement,
									  int tabIndex,
									  int x, int y, int w, int h,
									  boolean isSelected) {

		if (tabLevel < 2) {
			// my tabs
			g.setColor(isSelected ? OceanColor.coconut : OceanColor.vapor);
			// Shifted by the padding, so the gaps next to the tabs keep the panel background.
			g.fillRect(x + 1 + PADDING_LEFT, y + 1 + PADDING_TOP, w - 1, h - 1);
		} else {
			// sub pane of sub pane tabs
			g.setColor(OceanColor.coconut);
			g.fillRect(x, y, w, h);
		}

	}

	// paints the border
	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#paintTabBorder(java.awt.Graphics, int, int, int, int, int, int, boolean)
	 */
	protected void paintTabBorder(Graphics g, int tabPlacement,
								  int tabIndex,
								  int x, int y, int w, int h,
								  boolean isSelected) {

		// tabs of tabs
		g.setColor(OceanColor.tide);
		g.drawLine(x + PADDING_LEFT, y + PADDING_TOP, x + PADDING_LEFT, y + h - 1);  // left

		if (tabLevel < 2) {
			g.drawLine(x + PADDING_LEFT, y + PADDING_TOP, x + w - 1 + PADDING_LEFT, y + PADDING_TOP);  // top
		}

		// The right edge is at x + w + padding; with the left edge of the next tab at its own x +
		// padding, the borders of next to each other tabs do not overlap.
		g.drawLine(x + w + PADDING_LEFT, y + PADDING_TOP, x + w + PADDING_LEFT, y + h - 1); // right
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#paintTabArea(java.awt.Graphics, int, int)
	 */
	protected void paintTabArea(Graphics g, int tabPlacement, int selectedIndex) {

		Dimension d = tabPane.getSize();
		// With no tab selected the index is -1, and the bounds lookup fails.
		Rectangle r = super.getTabBounds(tabPane, selectedIndex);

		// paint the entire background to match the borders of current layer
		g.setColor(UIManager.getDefaults().getColor("Panel.background"));
		if (tabLevel < 2) {
			// Top level covers the full width; nested levels cover only the width of the selected
			// tab.
			g.fillRect(0, 0, d.width - 1, r.height);
		} else {
			g.fillRect(0, 0, r.width - 1, r.height);
		}

		super.paintTabArea(g, tabPlacement, selectedIndex);  // paint all the tabs

		if (tabLevel < 2) {
			g.setColor(OceanColor.tide);

			// paint nice clean line dividing between this component and
			// sub component
			g.drawLine(0, r.y + r.height - 1, r.x + PADDING_LEFT, r.y + r.height - 1);
			g.drawLine(r.x + r.width, r.y + r.height - 1, d.width - 1, r.y + r.height - 1);

			// fix the lower border of the selected tab
			g.setColor(OceanColor.coconut);
			// Drawn over the divider line in the selected tab's background color, so the selected
			// tab opens into its content.
			g.drawLine(r.x + 1 + PADDING_LEFT, r.y + r.height - 1, r.x + r.width - 1 + PADDING_LEFT, r.y + r.height - 1);

		} else {
			g.setColor(OceanColor.tide);
			g.drawLine(r.x + 1, r.y + r.height - 1, r.x + r.width - 1, r.y + r.height - 1);
		}

	}

	/**
	 * My own definition of paint tab text
	 *
	 */
	protected void paintTab(Graphics g, int tabPlacement,
							Rectangle[] rects, int tabIndex,
							Rectangle iconRect,
							Rectangle textRect) {

		Rectangle tabRect = rects[tabIndex];
		int selectedIndex = tabPane.getSelectedIndex();
		boolean isSelected = selectedIndex == tabIndex;

		// paint the background of the panel
		paintTabBackground(g, tabPlacement, tabIndex, tabRect.x, tabRect.y, tabRect.width,
						   tabRect.height, isSelected);

		// paint the border of the panel
		if (tabLevel < 2) {
			paintTabBorder(g, tabPlacement, tabIndex, tabRect.x, tabRect.y, tabRect.width,
						   tabRect.height, isSelected);
		}

		// manipulate the position of the text
		String title = tabPane.getTitleAt(tabIndex);
		Font font = tabPane.getFont();
		FontMetrics metrics = g.getFontMetrics(font);

		// no icon area is used
		iconRect.x = tabRect.x;
		iconRect.y = tabRect.y;
		iconRect.width = 0;
		iconRect.height = 0;

		// place the text near the bottom of the tab
		textRect.x = tabRect.x + 10 + PADDING_LEFT;
		// The text sits 4 pixels above the bottom edge; with tab height 6 + font height + 4, this
		// leaves 6 pixels of space above.
		textRect.y = tabRect.y + tabRect.height - metrics.getHeight() - 4;
		textRect.width = tabRect.width - 12; // some spaces on the side
		textRect.height = tabRect.height;

		paintText(g, tabPlacement, font, metrics,
				  tabIndex, title, textRect, isSelected);

	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#calculateTabHeight(int, int, int)
	 */
	protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
		Font font = tabPane.getFont();
		FontMetrics metrics = tabPane.getFontMetrics(font);
		return 6 + metrics.getHeight() + 4;
	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#getTabLabelShiftY(int, int, boolean)
	 */
	protected int getTabLabelShiftY(int tabPlacement, int tabIndex, boolean isSelected) {
		return 0;
	}


	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#calculateTabWidth(int, int, java.awt.FontMetrics)
	 */
	protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {

		// Example: a 60-pixel title gives 80, which is raised to the minimum of 100.
		int width = 20; // for the spaces at the ends

		View v = getTextViewForTab(tabIndex);

		if (v != null)
			width += (int)v.getPreferredSpan(View.X_AXIS);
		else {

			String title = tabPane.getTitleAt(tabIndex);
			// The width is measured in bold so the selected, bold title still fits.
			Font font = tabPane.getFont().deriveFont(Font.BOLD);
			metrics = tabPane.getFontMetrics(font);

			width += SwingUtilities.computeStringWidth(metrics, title);

		}

		// minimum width is some fixed number here
		return Math.max(100, width);
	}


	/**
	 * This is the fine grained definition of painting text for sub tab headers
	 *
	 */
	protected void paintText(Graphics g, int tabPlacement,
							 Font font, FontMetrics metrics,
							 int tabIndex,
							 String title, Rectangle rTextRect,
							 boolean isSelected) {

		Color tdg_fg = OceanColor.depth;

		if (isSelected) {
			font = font.deriveFont(Font.BOLD);
			// Text is always painted at size 11, whatever size the tab pane's font has.
			font = font.deriveFont(11.0f);
			metrics = tabPane.getFontMetrics(font);

			tdg_fg = OceanColor.current;
		} else {
			font = font.deriveFont(Font.PLAIN);
			font = font.deriveFont(11.0f);
			metrics = tabPane.getFontMetrics(font);
		}

		if (tabLevel < 2) {
			g.setColor(tdg_fg);
			g.setFont(font);

			g.drawString(title, rTextRect.x, rTextRect.y + metrics.getAscent());
		} else {
			super.paintText(g, tabPlacement, font, metrics,
							tabIndex, title, rTextRect, isSelected);
		}


	}

	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicTabbedPaneUI#createLayoutManager()
	 */
	protected LayoutManager createLayoutManager() {
		return new OceanTabbedPaneLayout();
	}

	/**
	 * The layout manager used to lay out the tabs
	 *
	 */
	public class OceanTabbedPaneLayout extends TabbedPaneLayout {

		public OceanTabbedPaneLayout() 
		{
			super();
		}
		
		/* (non-Javadoc)
		 * @see javax.swing.plaf.basic.BasicTabbedPaneUI.TabbedPaneLayout#padSelectedTab(int, int)
		 */
		protected void padSelectedTab( int tabPlacement, int selectedIndex) {
			// the selected tab is not enlarged
		}

	}

}
