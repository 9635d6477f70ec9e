/*
 * Toggle-button UI delegate that lays out navigation bar buttons with fixed height and gives them
 * selection-dependent colors. installUI applies the layout settings only to NavigationBarButton
 * components. All three sizing methods report a height of 79. paint picks the colors from the
 * selected state before the basic painting runs, then draws the selected outline on top.
 */
package com.syveno.swing.ocean;

import com.syveno.swing.NavigationBarButton;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * Ocean look and feel UI delegate for navigation bar buttons.
 */
public class OceanNavigationBarButtonUI extends BasicToggleButtonUI {
	private static final int MINIMUM_WIDTH = 70;
	private static final int PREFERRED_HEIGHT=79;
	private static final int SPACE_AROUND_LABEL = 2;
public OceanNavigationBarButtonUI() {
	super();
}
public static  ComponentUI createUI(JComponent comp) {
	return new OceanNavigationBarButtonUI();
}
public void  installUI(JComponent comp) {
    super.installUI(comp);
	if (comp instanceof NavigationBarButton) {
		NavigationBarButton button = (NavigationBarButton) comp;
		button.setBorder(new EmptyBorder(0,0,0,0));
		button.setMargin(new Insets(0,0,0,0));
	 	button.setHorizontalAlignment(SwingConstants.CENTER);
		button.setVerticalAlignment(SwingConstants.CENTER);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));		
	}	 
}
public void uninstallUI(JComponent comp) {
	super.uninstallUI(comp);
}
	/**
	 * Minimum equals preferred, so a layout cannot shrink the button below its computed width or
	 * fixed height.
	 */
	public Dimension getMinimumSize(JComponent c) {
		return getPreferredSize(c);
	}
public Dimension getPreferredSize(JComponent c) {
	// The label's width gets 2 pixels of padding on each side, and the result is never below 70.
	// For example, a width of 50 gives 54, which becomes 70; a width of 100 gives 104.
	int preferredWidth = Math.max(MINIMUM_WIDTH , super.getPreferredSize(c).width + 2* SPACE_AROUND_LABEL);
	int preferredHeight = PREFERRED_HEIGHT;
	Dimension preferredSize = new Dimension(preferredWidth, preferredHeight);
	return preferredSize;
}
	/**
	 * Width is unbounded but height stays fixed, so stretching layouts widen the button without
	 * making it taller.
	 */
	public Dimension getMaximumSize(JComponent c) {
		return new Dimension(Integer.MAX_VALUE, PREFERRED_HEIGHT);
	}
	/**
	 * Left empty so no focus indicator is painted.
	 */
	protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect, Rectangle textRect, Rectangle iconRect) {	
	}
public void paint(Graphics g, JComponent c) {
	NavigationBarButton button = (NavigationBarButton)c;
	if (button.isSelected()){
		// Colors are set before super.paint so the basic painting uses the state-specific
		// background and foreground.
		button.setBackground(OceanColor.current);
		button.setForeground(OceanColor.melon);		
	} else {
		button.setBackground(OceanColor.dolphin);
		button.setForeground(OceanColor.black);		
	}
	super.paint(g,c);
	// Drawn after super.paint so the lines sit over the background; the bottom line uses height-1
	// to stay inside the component's bounds.
	if (button.isSelected()){
		g.setColor(OceanColor.ocean);
		int width = c.getWidth();
		int height = c.getHeight();
		g.drawLine(0,0, width, 0);
		g.drawLine(0,height-1, width, height-1);
	}
}
}
