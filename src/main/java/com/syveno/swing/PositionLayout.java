package com.syveno.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Vector;

/**
 * Allow explicit layout of components at pixel positions given as an "x;y"
 * constraint string. A non-negative coordinate places the component's left or
 * top edge at that offset; a negative coordinate places its right or bottom
 * edge at the absolute value of that offset. Positions are measured from the
 * container's insets.
 */
public class PositionLayout implements LayoutManager {
	private Vector<Component> components;
	private Vector<Dimension> positions = new Vector<Dimension>();
	private int width;
	private int height;

	/**
	 * Constructor
	 *
	 * @param w
	 *            the width of this panel in pixels.
	 * @param h
	 *            the height in pixels.
	 */
	public PositionLayout(int w, int h) {
		components = new Vector<Component>();
		width = w;
		height = h;
	}

	/**
	 * A constraint without ";" is ignored, so the component is never laid out. Non-integer parts
	 * throw NumberFormatException.
	 */
	public void addLayoutComponent(String position, Component component) {
		int i = position.indexOf(";");
		if (i == -1)
			return;

		int x = Integer.valueOf(position.substring(0, i));
		int y = Integer.valueOf(position.substring(i + 1, position.length()));
		// Dimension is reused as a pair: width holds x and height holds y.
		positions.addElement(new Dimension(x, y));
		components.addElement(component);

	}

	public void removeLayoutComponent(Component component) {
		int i = components.indexOf(component);
		// An unknown component gives index -1, and the exception thrown for it is ignored.
		try {
			components.removeElementAt(i);
			positions.removeElementAt(i);
		} catch (ArrayIndexOutOfBoundsException e) {
		}
	}

	/**
	 * Return the preferred size, which is the configured width and height plus
	 * the container's insets.
	 *
	 * @param parent
	 *            Container using this as it's layout manager.
	 * @return the preferred size of the referenced container.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		Insets insets = parent.getInsets();
		return new Dimension(width + insets.left + insets.right, height
				+ insets.top + insets.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();

		for (int i = 0; i < components.size(); i++) {
			Component component = components.elementAt(i);
			// Every component is sized to its preferred size, whatever size it had before.
			component.setSize(component.getPreferredSize());
			Dimension dimension = component.getSize();
			Dimension position = positions.elementAt(i);
			int x, y;

			// A negative offset anchors the right edge: -100 with a 30 px component gives x = 70.
			if (position.width >= 0)
				x = position.width;
			else
				x = -position.width - dimension.width;
			if (position.height >= 0)
				y = position.height;
			else
				y = -position.height - dimension.height;
			component.setLocation(x + insets.left, y + insets.top);
		}
	}
}
