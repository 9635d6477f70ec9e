package com.syveno.swing.ocean;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToggleButtonUI;

/**
 * This class extends {@link BasicToggleButtonUI} and is meant to be associated
 * with a {@link JToggleButton} that acts as a page selector. All buttons share
 * a single instance of this UI.
 */
public class OceanPageSelectorUI extends BasicToggleButtonUI {

	/**
	 * The unified 'empty' border object
	 */
	private static final Border sBorder = new EmptyBorder(0, 0, 0, 0);
	
	/**
	 * Background used as the rollover/selection highlight; the content area itself is never
	 * filled, as installUI turns filling off.
	 */
	private static final Color highlightColor = new Color(241,241,170);
	
	/**
	 * Returns the shared {@link OceanPageSelectorUI} object
	 * 
	 * @param c is a {@link JToggleButton} object
	 * @return the shared {@link OceanPageSelectorUI} object
	 */
	public static ComponentUI createUI(JComponent c) 
	{
		// Every button shares this one stateless UI, so per-button state must live on the button,
		// like the handler stored as a client property.
		return PAGE_SELECTOR_UI;
	}
	
	/**
	 * Private constructor
	 */
	private OceanPageSelectorUI() 
	{
		super();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.plaf.ComponentUI#installUI(javax.swing.JComponent)
	 */
	@Override
	public void installUI(JComponent c) 
	{
		super.installUI(c);
		if (c instanceof JToggleButton) {
			JToggleButton b = (JToggleButton) c;
			b.setHorizontalTextPosition(AbstractButton.CENTER);
			b.setVerticalTextPosition(AbstractButton.CENTER);
			b.setContentAreaFilled(false);
			b.setBorderPainted(false);
			b.setFocusPainted(false);
			b.setBorder(sBorder);
			b.setRolloverEnabled(true);
			b.setBackground(highlightColor);
			
			// The preferred size fits three digits plus margins, so page numbers up to 999 fit;
			// wider labels are clipped or crowded.
			FontMetrics fm = b.getFontMetrics(b.getFont());
			int width = fm.stringWidth("999");
			int height = fm.getHeight();
			Insets margin = new Insets(6, 6, 6, 6);
			b.setMargin(margin);
			
			b.setPreferredSize(new Dimension(
				width + margin.left + margin.right,
				height + margin.top + margin.bottom));
		}
	}
	
	/**
	 * Paints the text for the specified <code>AbstractButton</code>.
	 * @param g Graphics object
	 * @param b AbstractButton that requires label painting
	 * @param textRect coordinates in which to paint the text
	 * @param text the text to paint
	 */
	public void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text) {
		ButtonModel model = b.getModel();
		boolean enabled = model.isEnabled();

		// The text shifts only while the mouse is pressed, giving a pushed look without a painted
		// border.
		if (model.isPressed())
			setTextShiftOffset();
		else
			clearTextShiftOffset();

		super.paintText(g, b, textRect, text);

		if (enabled) {
			// Draw a line under the text

			Font f = b.getFont();
			FontMetrics fm = b.getFontMetrics(f);
			int width = fm.stringWidth(text);
			// One pixel above the full line height keeps the underline inside the text rectangle.
			int height = fm.getHeight() - 1;
			// The underline uses the same shift as the text so both move together while pressed.
			g.drawLine(textRect.x + getTextShiftOffset(), textRect.y
					+ getTextShiftOffset() + height, textRect.x
					+ getTextShiftOffset() + width, textRect.y
					+ getTextShiftOffset() + height);
		}
	}
	
	/**
	 * Installs listeners
	 * @param b {@link AbstractButton}
	 */
	protected void installListeners(AbstractButton b) 
	{
		super.installListeners(b);

		// The handler is kept as a client property because the shared UI cannot hold one handler
		// per button; uninstallListeners finds it there.
		ButtonStateHandler handler = new ButtonStateHandler();
		b.putClientProperty(ButtonStateHandler.class, handler);
		b.addChangeListener(handler);
		// Styles the button for its current state before any change event.
		handler.stateChanged(new ChangeEvent(b));
	}
	
	/**
	 * Uninstalls listeners
	 * @param b {@link AbstractButton}
	 */
	protected void uninstallListeners(AbstractButton b) 
	{
		super.uninstallListeners(b);

		final ButtonStateHandler handler = (ButtonStateHandler) b.getClientProperty(ButtonStateHandler.class);
		// The check allows uninstalling from a button that never got a handler.
		if (handler != null) {
			b.removeChangeListener(handler);
			b.putClientProperty(ButtonStateHandler.class, null);
		}
	}

	/**
	 * Class that listens for {@link ChangeEvent}
	 *
	 */
	private static final class ButtonStateHandler implements ChangeListener {
		@Override
		public void stateChanged(ChangeEvent e) 
		{
			// Figure out the relevant properties
			AbstractButton b = (AbstractButton) e.getSource();
			ButtonModel model = b.getModel();

			boolean selected = model.isSelected();
			boolean enabled = model.isEnabled();

			// Disabled and selected buttons both get the default cursor and black text, so only
			// clickable pages look like links.
			if (enabled && !selected) {

				// An enabled, unselected button gets a blue label
				// and a hand cursor

				b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				b.setForeground(OceanColor.ocean);

			} else {

				// Otherwise reset the label color and the cursor

				b.setCursor(Cursor.getDefaultCursor());
				b.setForeground(OceanColor.black);
			}

			// Selected buttons use the bold form of the default label font; any font set on the
			// button is replaced on each state change.
			if (selected)
				b.setFont(UIManager.getFont(LABEL_FONT).deriveFont(Font.BOLD));
			else
				b.setFont(UIManager.getFont(LABEL_FONT));
		}
	}

	/**
	 * Key of the look-and-feel's default label font in UIManager.
	 */
	private static final String LABEL_FONT = "Label.font";

	/**
	 * Created when the class loads; createUI always returns this instance.
	 */
	private static final OceanPageSelectorUI PAGE_SELECTOR_UI = new OceanPageSelectorUI();

}
