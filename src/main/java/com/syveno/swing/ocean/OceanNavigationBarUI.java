/*
 * Panel UI delegate for the navigation bar, sizing it as a vertical stack of its children with a
 * colored strip down the left side. createUI hands out one lazily created instance, and installUI
 * gives every NavigationBar the same static border. The border reserves a 5-pixel left inset and
 * fills it with a solid color.
 */
package com.syveno.swing.ocean;

import com.syveno.swing.NavigationBar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * Ocean look and feel UI delegate for the navigation bar.
 */
public class OceanNavigationBarUI extends BasicPanelUI {
	/**
	 * Created on the first createUI call and returned to every later caller, so every navigation
	 * bar shares it.
	 */
	private static OceanNavigationBarUI navigationBarUI=null;
	private static final int BORDER_LEFT = 5;
	/**
	 * Also shared. Its left inset is BORDER_LEFT.
	 */
	private static Border border = new NavigationBarBorder();
public OceanNavigationBarUI() {
	super();
}
public static  ComponentUI createUI(JComponent comp) {
	if (navigationBarUI == null)
		navigationBarUI = new OceanNavigationBarUI();
	return navigationBarUI;
}
public void  installUI(JComponent comp) {
    super.installUI(comp);
	if (comp instanceof NavigationBar) {
		NavigationBar navigationBar = (NavigationBar) comp;
		navigationBar.setBackground(OceanColor.dolphin);
		navigationBar.setBorder( border);
	}	 
}
public void uninstallUI(JComponent comp) {
	super.uninstallUI(comp);
}
	public Dimension getPreferredSize(JComponent c) {
		int buttonCount = c.getComponentCount();
		int barWidth = 0;
		int barHeight = 0;
		for (int i = 0; i<buttonCount; i++){
			Component button = c.getComponent(i);
			Dimension buttonSize = button.getPreferredSize();
			barWidth = Math.max(barWidth, buttonSize.width);
			barHeight = barHeight + buttonSize.height;
		}
	
		// Width is the widest child plus the border strip; height is the sum of the child heights.
		// For example, children of 70x79 and 90x79 give 95x158, and a bar with no children gives
		// 5x0.
		int preferredWidth = BORDER_LEFT + barWidth;
		int preferredHeight = barHeight;
		Dimension preferredSize = new Dimension(preferredWidth, preferredHeight);
		return preferredSize;
	}
	private static class NavigationBarBorder implements Border {
		NavigationBarBorder(){
		;
		}
		/**
		 * Reports opaque because paintBorder fills its entire inset area.
		 */
		public boolean isBorderOpaque() {return true;}
		public Insets getBorderInsets(Component c) {return new Insets(0,BORDER_LEFT,0,0);}
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height){
			// The previous color is restored afterward so later painting with the same Graphics
			// keeps the caller's color.
			Color oldColor = g.getColor();
			g.setColor(OceanColor.wave);
			g.fillRect(x,y, BORDER_LEFT, height);
			g.setColor(oldColor);
		}
	}
}
