package com.syveno.swing.ocean;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * This class extends {@link BasicButtonUI} and is meant to be associated
 * with a {@link JToggleButton}.
 * 
 */
public class OceanToggleButtonUI extends BasicButtonUI {

	/// The empty border
	private static final Border noBorder = new EmptyBorder(3, 6, 3, 6);
	/// the border used for showing the state of a button on mouse over
	private static final Border toggledBorder = new CompoundBorder(new LineBorder(new Color(204,204,102),1),new EmptyBorder(2, 5, 2, 5));
	/// simple cursor
	private static final Cursor cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	/// highlight color used for toggles
	private static final Color highlightColor=new Color(241,241,170);
	
	public static ComponentUI createUI(JComponent c)
	{ 
		// A new UI per button, because paintIcon changes state on the button.
		return new OceanToggleButtonUI(); 
	}
	
	/**
	 * Sets the default properties of the toggle button
	 */
	@Override
	public void installUI(JComponent c)
	{
		super.installUI(c);
		if (c instanceof JToggleButton) {
			JToggleButton b = (JToggleButton) c;
			b.setHorizontalTextPosition(AbstractButton.CENTER);
			b.setVerticalTextPosition(AbstractButton.BOTTOM);
			b.setCursor(cursor);
			b.setContentAreaFilled(false);
			b.setBackground(highlightColor);
			b.setBorderPainted(true);
			b.setFocusPainted(false);
			b.setBorder(noBorder);
			b.setRolloverEnabled(true);
			// Replaces any font set on the button before the UI was installed.
			b.setFont(new Font("SansSerif", Font.BOLD, 11));
		}
	}
	
	/** Paints the text
	 * @param g the drawing context
	 * @param b the button for which to paint the button text
	 * @param textRect the dimensions in which to draw the text, in the graphics context's coordinate system
	 * @param text the text to draw
	 */
	@Override
	public void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
		// paintIcon is called only for a button with an icon, so a text-only button gets its
		// border and fill from here.
		if (b.getIcon() == null) {
			paintIcon(g, b, textRect);
		}
		super.paintText(g, b, textRect, text);
	}
	
	/**
	 * Paints the icon and updates the border and fill of the button
	 * according to its selected, pressed and rollover state
	 * @param g is the global {@link Graphics} context to paint on
	 * @param c is the hosts {@link JComponent}
	 * @param iconRect is the rectangle location to paint on
	 */
	@Override
	public void paintIcon(Graphics g, JComponent c, Rectangle iconRect)
	{
		// Border and fill are changed during painting, so the look follows the model state as of
		// the latest repaint.
		super.paintIcon(g, c, iconRect);
		AbstractButton b = (AbstractButton) c;
		ButtonModel model = b.getModel();
	
		if (!model.isSelected()) {
			b.setContentAreaFilled(false);
			if ((model.isRollover())) {
				b.setBorder(toggledBorder);
			} else {
				b.setBorder(noBorder);
			}
		} else { // selected
			// Within the selected branch, this is true only when the button is not pressed, so
			// pressing a selected button shows it plain until release.
			boolean selectEffect = model.isSelected() != model.isPressed();
			if (selectEffect) {
				b.setContentAreaFilled(true);
				b.setBorder(toggledBorder);
				b.setBackground(highlightColor);
			} else {
				b.setContentAreaFilled(false);
				b.setBorder(noBorder);
			}
		}
	}
}
