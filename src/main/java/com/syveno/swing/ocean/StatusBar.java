package com.syveno.swing.ocean;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * <code>StatusBar</code> is a framed panel, typically placed along the bottom of a main application window.<br>
 * Components can be added at its leading edge, its center or its trailing edge.
*/
public class StatusBar extends JPanel
{
	/**
	  * Represents the before of a <code>JBox</code>
	  */
	public static final int LEADING	= 0;

	/**
	  * Represents the center of a <code>JBox</code>
	  */
	public static final int CENTER	= 1;

	/**
	  * Represents the after of a <code>JBox</code>
	  */
	public static final int TRAILING	= 2;
	
	
	
	
	/**
	 * The leading box.
	 */
	private Box leadingBox = Box.createHorizontalBox();

	/**
	 * The center box.
	 */
	private Box centerBox = Box.createHorizontalBox();

	/**
	 * The trailing box.
	 */
	private Box trailingBox = Box.createHorizontalBox();

	/**
	 * Empty transparent panel placed at the trailing end of the bar.
	 */
	private JPanel resizer = new JPanel();


	/**
	 * Create a new <code>StatusBar</code> object.
	 */
	public StatusBar()
	{
	   // Built from the inside out: content, then padding, then the 1-pixel line border, and this
	   // outer panel adds the 4-pixel margin.
	   JPanel box = createBoxForMargin();
	   box.setBorder(new EmptyBorder(4, 4, 4, 4));
	
	   super.setLayout(new BorderLayout());
	   super.add(box, BorderLayout.CENTER);
	   super.setBackground(OceanColor.oyster);
	}

	/**
	 * Add a <code>JComponent</code> to the status bar
	 * @param statusBarItem 
	 * @param edge : 
	 * 		<code>LEADING</code>
	 * 		<code>CENTER</code>
	 * 		<code>TRAILING</code>
	 */
	public void addStatusBarItem(JComponent statusBarItem, int edge)
	{
		// Any value other than LEADING, CENTER or TRAILING throws IllegalArgumentException.
		switch(edge)
		{
			case LEADING :
			{
				leadingBox.add(statusBarItem);
			}	break;

			case CENTER :
			{
				centerBox.add(statusBarItem);
			}	break;

			case TRAILING :
			{
				trailingBox.add(statusBarItem);
			}	break;

			default :
			{
				throw new IllegalArgumentException("Bad edge: " + edge);
			}
		}
	}

	/**
	 * Remove a <code>JComponent</code> from the status bar
	 * @param statusBarItem 
	 */
	public void removeStatusBarItem(JComponent statusBarItem)
	{
		// The item is removed from all three boxes, so the caller need not remember its edge;
		// removing from a box that lacks it does nothing.
		leadingBox.remove(statusBarItem);
		centerBox. remove(statusBarItem);
		trailingBox.remove(statusBarItem);
	}

	/**
	 * Create a new panel for margins
	 * 
	 *
	 */
	private JPanel createBoxForMargin()
	{
		JPanel boxForBorder = createBoxForBorder();

		boxForBorder.setBorder(new LineBorder(OceanColor.dolphin, 1));

		JPanel result = new JPanel();
		result.setLayout(new BorderLayout());
		result.add(boxForBorder, BorderLayout.CENTER);

		return result;
	}

	/**
	 * Create a new panel for border
	 *
	 */
	private JPanel createBoxForBorder()
	{
		JPanel boxForPadding = createBoxForPadding();

		boxForPadding.setBorder(new EmptyBorder(2, 2, 2, 2));

		JPanel result = new JPanel();
		result.setLayout(new BorderLayout());
		result.add(boxForPadding, BorderLayout.CENTER);
		result.setBackground(OceanColor.iceberg);

		return result;
	}

	/**
	 * Create a new panel for padding
	 *
	 */
	private JPanel createBoxForPadding()
	{
		JPanel content = createContent();
		content.setOpaque(false);

		// The resizer is transparent, so it takes up the trailing end without drawing over the
		// iceberg background.
		resizer.setOpaque(false);

		JPanel result = new JPanel();
		result.setLayout(new BorderLayout());
		result.add(content, BorderLayout.CENTER);
		// the resizer sits at the trailing end of the bar
		result.add(resizer, BorderLayout.LINE_END); 
		result.setBackground(OceanColor.iceberg);

		return result;
	}

	/**
	 * Create the content of the <code>StatusBar</code>
	 *	
	 */
	private JPanel createContent()
	{
		JPanel   result = new JPanel();
		result.setLayout(new BorderLayout());
		result.add(leadingBox, BorderLayout.LINE_START); // before == leading
		result.add(centerBox, BorderLayout.CENTER);
		result.add(trailingBox, BorderLayout.LINE_END);
		// This preferred height of 18 sets the bar's height; the width of 0 leaves the width to
		// the enclosing BorderLayout.
		result.setPreferredSize(new Dimension(0, 18));  // C'est cette ligne qui change la hauteur de la barre

		return result;
	}
}
