package com.syveno.swing.ocean;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuItemUI;

/** 
 * UI for a regular menu item. This extends the default
 * Basic MenuItem UI.
 */
public class OceanMenuItemUI extends BasicMenuItemUI
{
	/**
	 * This method must be defined for this type of look and feel.
	 *
	 * @param comp - the component.
	 * @return - a ComponentUI instance.
	 */
	public static ComponentUI createUI(JComponent comp) 
	{
		// A new instance for each item, since BasicMenuItemUI keeps state for each menu item.
		return new OceanMenuItemUI();
	}


	/**
	 *
	 * Method to paint the background of this menu item.
	 */
	protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor)
	{
		// paint the default background
		super.paintBackground(g, menuItem, bgColor);

		// The graphics colour is restored afterwards so that text and icon painting keep the
		// colour set by the base class.
		Color oldColor = g.getColor();
		g.setColor(OceanColor.mist);
		// A 15 pixel strip down the left edge, the full item height, is painted over the default
		// background on every item.
		g.fillRect(0, 0, 15, menuItem.getSize().height);
		g.setColor(oldColor);
	}
}
