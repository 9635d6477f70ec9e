/*
 * Paints and sizes OceActionBar components with a single UI instance shared by all of them.
 * Install sets the bar's gap and border; update draws a one pixel top line over a filled
 * background, then paints the content.
 */
package com.syveno.swing.plaf.ocean;

import com.syveno.swing.OceActionBar;
import com.syveno.swing.ocean.OceanColor;

import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;

public class OceanActionBarUI extends ComponentUI {
	
	public static ComponentUI createUI(JComponent c) {
		// The instance is created on first use and reused, so it keeps no per-component state.
		if (actionBarUI == null) {
			actionBarUI = new OceanActionBarUI();
		}
		
		return actionBarUI;
	}
	
	@Override
	public Dimension getMinimumSize(JComponent c) {
		// Height is fixed at 34; only the maximum allows any width.
		Dimension d = new Dimension(0, HEIGHT);
		return d;
	}
	
	@Override
	public Dimension getMaximumSize(JComponent c) {
		Dimension d = new Dimension(Integer.MAX_VALUE, HEIGHT);
		return d;
	}
	
	@Override
	public Dimension getPreferredSize(JComponent c) {
		Dimension d = new Dimension(0, HEIGHT);
		return d;
	}
	
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		
		OceActionBar ab = (OceActionBar)c;
		ab.setHorizontalGap(H_GAP);
		// The empty border leaves 5 pixels at the top and 4 on the other sides.
		ab.setBorder(BORDER);
	}
	
	@Override
	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
	}
	
	public void update(Graphics g, JComponent c) {
		// The custom background is drawn only for opaque components on a Graphics2D; otherwise the
		// default update runs.
		if ((g instanceof Graphics2D) && c.isOpaque()) {
			// A copy keeps color and paint changes off the caller's graphics and is disposed in
			// the finally block.
			Graphics2D g2d = (Graphics2D)g.create();
			
			try {
				Rectangle b = c.getBounds();
				int w = b.width;
				int h = b.height;
				
				int x = 0;
				int y = 0;
				
				if (w > 0) {
					g2d.setColor(OceanColor.bamboo);
					g2d.drawLine(x, y, x + w - 1, y);
					
					if (h > 1) {
						// Both gradient ends use the same color, so the fill comes out uniform.
						GradientPaint gradient = new GradientPaint(
								0, 0, OceanColor.oyster,
								w - 1, 1, OceanColor.oyster);
						
						g2d.setPaint(gradient);
						g2d.fillRect(x, y + 1, w, h - 1);
					}
				}
			}
			finally {
				g2d.dispose();
			}
			
			// Content is painted with the original graphics after the background.
			paint(g, c);
		}
		else {
			super.update(g, c);
		}
	}

	private static OceanActionBarUI actionBarUI;
	
	private static final int HEIGHT = 34;
	private static final int H_GAP = 7;
	
	private static final Border BORDER =
		new EmptyBorder(5, 4, 4, 4);
}
