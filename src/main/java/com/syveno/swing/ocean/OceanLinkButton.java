package com.syveno.swing.ocean;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.font.TextAttribute;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.EmptyBorder;

/**
 * A hyperlink button.
 */
public class OceanLinkButton extends JButton
{
	/**
	 * When true, paint draws a small downward arrow at the right edge and setText pads the label
	 * with four spaces to leave room for it.
	 */
	private boolean ddarrow = false;
	
	/**
	 * Creates a OceanLinkButton with passed in label and passed in Icon.
	 * 
	 * @param label The JButton's label.
	 * @param icon The JButton's Icon.
	 */
    public OceanLinkButton(String label, Icon icon)
    {
        // Runs the default constructor first so the underlined font, border and hand cursor are
        // set before the label and icon.
        this();
        setText(label);
        super.setIcon(icon);
    }

	/**
	 * Creates a OceanLinkButton JButton with default parameters.
	 */
    public OceanLinkButton()
    {
        super.setBorderPainted(false);
        super.setFocusPainted(false);
        super.setContentAreaFilled(false);
        super.setBorder(new EmptyBorder(0, 10, 0, 0));
        super.setOpaque(false);
        super.setForeground(OceanColor.depth);

        // quick way to create underlined font
		Map<TextAttribute, Object> map = new Hashtable<TextAttribute, Object>();
		map.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		map.put(TextAttribute.FOREGROUND, OceanColor.depth);
		Font underLinedFont = new Font("SansSerif", Font.PLAIN, 11);
		underLinedFont = underLinedFont.deriveFont(map);
		super.setFont(underLinedFont);
		// hand cursor
		super.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }


	/**
	 * Only affects text set afterwards, because the padding is added in setText; call this before
	 * setting the label.
	 */
	public void setDropDownArrowVisible(boolean b)
	{
		ddarrow = b;	
	}
	

	public void paint(Graphics g)
	{
		super.paint(g);
		if (ddarrow)
		{
			// The arrow sits 12 pixels from the button's right edge, whatever part is repainted.
			int xpos = getWidth()-12;
			// Five shrinking rows from y 6 to 10 form a filled triangle, 9 pixels wide at the top
			// and 1 pixel at the bottom.
			g.drawLine(xpos+2, 6, xpos+11, 6);
			g.drawLine(xpos+3, 7, xpos+10, 7);
			g.drawLine(xpos+4, 8,  xpos+9, 8);
			g.drawLine(xpos+5, 9,  xpos+8, 9);
			g.drawLine(xpos+6, 10, xpos+7, 10);
		}
	}
	
	
	public void setText(String s)
	{
		if (ddarrow)
			super.setText(s+"    ");
		else
			super.setText(s);
	}

}
