/*
 * Paints an OceanHeaderPane as a tab: a filled header band, a raised tab whose width follows the
 * bold title, the title inside it, and border lines drawn last. Height is fixed and width is
 * measured from the title.
 */
package com.syveno.swing.ocean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

import sun.swing.SwingUtilities2;

class OceanHeaderPaneUI extends ComponentUI {
	private static final int TAB_MINIMUM_HEIGHT = 28;
	private static final Color BORDER_COLOR = OceanColor.tide;
	private static final Color HEADER_BACKGROUND_COLOR = OceanColor.jasmin;
	private static final Color CONTENT_BACKGROUND_COLOR = OceanColor.coconut;
	/**
	 * Tab geometry in pixels; paintTab and fillTab place these relative to the component's bottom
	 * edge.
	 */
	private static final int RUN_UP_WIDTH = 7;
	private static final int RUN_UP_HEIGHT = 18;
	private static final int RUN_UP_BORDER_DEPTH = 1;
	private static final int BASELINE_RUN_UP_GAP = 5;
	private static final int BASELINE_DEPTH = 2;
	private static final int TAB_MINIMUM_WIDTH = 56;
	private static final int TAB_PADDING_LEFT = 4;
	private static final int TAB_PADDING_RIGHT = 9;
	
	private String headerTitle;
	private int strWidth;
	private int strHeight;
	
	public OceanHeaderPaneUI() {
	}
	
	public void paint(Graphics g, JComponent c) {		
		// The title and its measured size are stored in the UI on each paint; the size methods
		// measure the title themselves.
		headerTitle = ((OceanHeaderPane)c).getHeaderTitle();
		Font font = g.getFont().deriveFont(Font.BOLD);		
		g.setFont(font);	
		FontMetrics metrics = SwingUtilities2.getFontMetrics(c, font);
		strWidth = metrics.stringWidth(headerTitle);
		strHeight = metrics.getAscent();		
		// Fills first, then text, then border lines, so the lines stay on top of the filled areas.
		fillBackground(g, c);
		fillTab(g, c);
		paintString(g, c);
		paintTab(g, c);
	}

	private void paintString(Graphics g, JComponent c) {
		// Centers the ascent in the 18 px tab: an ascent of 12 gives (18-12)/2 = 3, so at height
		// 28 the baseline sits at 28-1-7-3 = 17.
		int fontPadding = (RUN_UP_HEIGHT - strHeight)/2;
		Font oldFont = g.getFont();
		g.setColor(OceanColor.current);
		// x 12 equals 7 + 1 + 4, where the tab body plus its left padding begins.
		g.drawString(headerTitle,12, c.getHeight()-1-RUN_UP_WIDTH - fontPadding);
		g.setFont(oldFont);
	}
	
	private void fillBackground(Graphics g, JComponent c) {
		g.setColor(HEADER_BACKGROUND_COLOR);
		g.fillRect(0, 0, c.getWidth(), c.getHeight());
	}	
	
	private void paintTab(Graphics g, JComponent c) {
		g.setColor(BORDER_COLOR);
		g.drawLine(0, c.getHeight()-BASELINE_DEPTH, c.getWidth(), c.getHeight()-BASELINE_DEPTH);
		// At height 28 with a title 50 wide: a ledge at y 20 from x 0 to 7, the left side up to y
		// 2, the top out to x 71 (7+1+4+50+9), the right side down to y 19, then a line at y 20 to
		// the right edge; the base line runs at y 26.
		g.drawLine(0, c.getHeight()-RUN_UP_BORDER_DEPTH-RUN_UP_WIDTH, RUN_UP_WIDTH, c.getHeight()-RUN_UP_BORDER_DEPTH-RUN_UP_WIDTH);
		g.drawLine(RUN_UP_WIDTH, c.getHeight()-RUN_UP_BORDER_DEPTH-RUN_UP_WIDTH, 
				RUN_UP_WIDTH, c.getHeight()-RUN_UP_BORDER_DEPTH-RUN_UP_WIDTH-RUN_UP_HEIGHT);
		g.drawLine(RUN_UP_WIDTH, c.getHeight()-RUN_UP_BORDER_DEPTH-RUN_UP_WIDTH-RUN_UP_HEIGHT, 
				RUN_UP_WIDTH+RUN_UP_BORDER_DEPTH+TAB_PADDING_LEFT+strWidth+TAB_PADDING_RIGHT, c.getHeight()-RUN_UP_BORDER_DEPTH-RUN_UP_WIDTH-RUN_UP_HEIGHT);
		g.drawLine( RUN_UP_WIDTH+RUN_UP_BORDER_DEPTH+TAB_PADDING_LEFT+strWidth+TAB_PADDING_RIGHT, 
				c.getHeight()-RUN_UP_BORDER_DEPTH-RUN_UP_WIDTH-RUN_UP_HEIGHT,
				RUN_UP_WIDTH+RUN_UP_BORDER_DEPTH+TAB_PADDING_LEFT+strWidth+TAB_PADDING_RIGHT, 
				c.getHeight()-BASELINE_RUN_UP_GAP-4);
		g.drawLine( RUN_UP_WIDTH+RUN_UP_BORDER_DEPTH+TAB_PADDING_LEFT+strWidth+TAB_PADDING_RIGHT, 
				c.getHeight()-BASELINE_RUN_UP_GAP-BASELINE_DEPTH-RUN_UP_BORDER_DEPTH,
				c.getWidth(), c.getHeight()-BASELINE_RUN_UP_GAP-BASELINE_DEPTH-RUN_UP_BORDER_DEPTH);
	}
	
	private void fillTab(Graphics g, JComponent c) {
		g.setColor(CONTENT_BACKGROUND_COLOR);		
		// At height 28 this fills rows 21 to 25 across the full width, then the tab body from x 8
		// over rows 3 to 20, 4 + title + 9 wide.
		g.fillRect(0, c.getHeight()-BASELINE_DEPTH-BASELINE_RUN_UP_GAP, c.getWidth(), BASELINE_RUN_UP_GAP);
		g.fillRect(RUN_UP_WIDTH+RUN_UP_BORDER_DEPTH, c.getHeight()-RUN_UP_BORDER_DEPTH-RUN_UP_WIDTH-RUN_UP_HEIGHT+RUN_UP_BORDER_DEPTH, 
				TAB_PADDING_LEFT+strWidth+TAB_PADDING_RIGHT, RUN_UP_HEIGHT);
	}	
	
	@Override
	public Dimension getMinimumSize(JComponent c) {
		// The width covers the title plus paddings and the run-up, but is never less than 56 px.
		// Height is always 28. The title is measured here too, as it may not be painted yet.
		strWidth = SwingUtilities2.getFontMetrics(c, c.getFont().deriveFont(Font.BOLD))
				.stringWidth(((OceanHeaderPane)c).getHeaderTitle());
		// For a title 50 px wide: 12 + 50 + 4 + 1 + 7 = 74.
		int minimumWidth = 12 + strWidth + TAB_PADDING_LEFT+RUN_UP_BORDER_DEPTH+RUN_UP_WIDTH;
		minimumWidth = minimumWidth < TAB_MINIMUM_WIDTH ? TAB_MINIMUM_WIDTH : minimumWidth;
		return new Dimension(minimumWidth, TAB_MINIMUM_HEIGHT);
	}
	
	@Override
	public Dimension getPreferredSize(JComponent c) {
		
		return getMinimumSize(c);
	}
	
}
