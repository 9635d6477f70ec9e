package com.syveno.swing.ocean;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * A <code>ComponentUI</code> implementation for the ocean toolbar button.<br>
 */
public class OceanToolbarButtonUI extends BasicButtonUI
{
	/**
	 * Default margin for the button when not rolled over. 
	 */
	private static final Border	sNoBorder 				=
		new EmptyBorder(3, 6, 3, 6);

	/**
	 * Default margin for the button when rolled over. 
	 */
	private static final Border	sRolledoverBorder 		=
		new CompoundBorder(
			new LineBorder(OceanColor.bamboo, 1), new EmptyBorder(2, 5, 2, 5));

	/**
	 * <code>Cursor</code> used for the toolbar buttons.
	 */
	private static final Cursor sCursor					=
		Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

	/**
	 * Background <code>Color</code> set on every button.
	 */
	public static final Color BACKGROUND_COLOR			=
		new Color(0xf1, 0xf1, 0xaa);

	/**
	* Create a new <code>OceanToolbarButtonUI</code> object.
	*/
	public OceanToolbarButtonUI() 
	{
		super();
	}

	/**
	 *	Creates a new instance of OceanToolbarButtonUI
	 * 
	 * @param comp 
	 *
	 */
	public static ComponentUI createUI(JComponent comp)
	{
		// Each call returns a new instance, so no state is shared between buttons, unlike the
		// cached instance used for underlined buttons.
		return new OceanToolbarButtonUI();
	}


	@Override
	public void installUI(JComponent comp)
	{
		super.installUI(comp);
		
		// Only JButton gets the toolbar styling; any other component keeps just the basic button
		// setup from the superclass.
		if (comp instanceof JButton)
		{
			JButton button = (JButton)comp;
			
			button.setHorizontalTextPosition(AbstractButton.CENTER);
			button.setVerticalTextPosition(AbstractButton.BOTTOM);
			button.setCursor(sCursor);
			// Content area filling is off, so the background shows only when paintIcon makes the
			// button opaque on press or rollover.
			button.setContentAreaFilled(false);
			button.setBackground(BACKGROUND_COLOR);
			button.setBorderPainted(true);
			button.setFocusPainted(false);
			button.setBorder(sNoBorder);
			button.setRolloverEnabled(true);
			button.setFont(new Font("SansSerif", Font.PLAIN, 11));
		}
	}

	/**
	 *	paint the text.
	 * 
	 * @param graphics 
	 * @param button 
	 * @param textRect 
	 * @param text 
	 *
	 */
	@Override
	public void paintText(
		Graphics graphics, AbstractButton button, Rectangle textRect, String text)
	{
		ButtonModel model = button.getModel();
		
		if (model.isPressed())
		{
			// Pressed text is shifted by the basic UI's text shift offset; clearing it otherwise
			// keeps a stale shift from surviving a release.
			setTextShiftOffset();
		}
		else
		{
			clearTextShiftOffset();
		}
		
		super.paintText(graphics, button, textRect, text);
	}

	/**
	 * paint the icon. State AND MarginBorders
	 * 
	 * @param graphics 
	 * @param comp 
	 * @param iconRect 
	 *
	 */
	@Override
	public void paintIcon(Graphics graphics, JComponent comp, Rectangle iconRect)
	{
		// The icon is painted before the state is read, so the border and colours chosen below
		// take effect on the next repaint, not this one.
		super.paintIcon(graphics, comp, iconRect);
		AbstractButton button = (AbstractButton)comp;
		ButtonModel   model   = button.getModel();
		
		if (model.isEnabled())
		{
			// Pressed is tested before rollover because a pressed button under the mouse is
			// usually also rolled over; it gets the distinct roller background.
			if (model.isPressed())
			{
				button.setBorder(sRolledoverBorder);
				button.setBackground(OceanColor.roller);
				button.setForeground(OceanColor.nemo);
				button.setOpaque(true);
			}
			else if (model.isRollover())
			{
				button.setBorder(sRolledoverBorder);
				button.setBackground(OceanColor.coconut);
				button.setForeground(OceanColor.nemo);
				button.setOpaque(true);
			}
			else
			{
				// The background is not reset here; it is only visible while opaque, so turning
				// opacity off is enough.
				button.setBorder(sNoBorder);
				button.setForeground(OceanColor.black );
				button.setOpaque(false);
			}
		}
		else
		{
			button.setBorder(sNoBorder);
			button.setForeground(OceanColor.whelk );
			button.setOpaque(false);
		}
	}
}
