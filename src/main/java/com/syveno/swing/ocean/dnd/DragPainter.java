package com.syveno.swing.ocean.dnd;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * The drag preview that OceanTransferHandler puts on the drag layer: a lightweight component that
 * takes the size of its icon and paints it.
 */
public class DragPainter extends JComponent {

	private Icon icon;

	public void setIcon(Icon icon) {
		this.icon = icon;
		if (icon != null) {
			setSize(icon.getIconWidth(), icon.getIconHeight());
		}
		repaint();
	}

	protected void paintComponent(Graphics g) {
		if (icon != null) {
			icon.paintIcon(this, g, 0, 0);
		}
	}
}
