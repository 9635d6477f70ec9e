package com.syveno.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

import javax.swing.JPanel;

/**
 * A label that can use internally the line break character '\n'. This feature
 * allows you to display a multiple line label. The total height to display a
 * text in this label is always modulo the height of one line.
 * The label display many lines if it is not big enough for a line.
 * In the eventuality where the word to put on one line is larger
 * than the width of the text field, the text is truncated at the end of line.
 *
 */
public class MultiLineLabel extends JPanel {
    private String mText;
    private static final int OFFSET_X = 5;
    private final int OFFSET_Y = 2;
    private int mPreferredWidth = 200; //default pixel setting -some test value
	private boolean mVerticalCentered = false;

	/**
	 * constructor for a default label
	 * @param text String
	 */
	public MultiLineLabel(String text) {
		mText = text;
	}

	/**
	 * constuctor for a vertically centred label
	 * @param text String
	 * @param vertCentered boolean
	 */
	public MultiLineLabel(String text, boolean vertCentered) {
		this(text);
		mVerticalCentered = vertCentered;
	}

    /**
     * Computes the minimal height of the label.
     * Does not take count of the line width and particularly
     * the truncated word in the line.
     *
     * @param width
     * @return int
     */
    public int getMinHeight(int width) {
        FontMetrics fontMetrics = getFontMetrics(getFont());
        // Create string to display
        int lineSize = width;
        // The left offset counts as used width on every line.
        int currentLineSize = OFFSET_X;
        int lineNumber = 1;
        // Repeated line feeds form no empty token, so blank lines are not kept.
        StringTokenizer lineFeed = new StringTokenizer(mText, "\n");
        while (lineFeed.hasMoreElements()) {
            String nextLine = lineFeed.nextToken();

            StringTokenizer tokenizer = new StringTokenizer(nextLine, " ");
            while (tokenizer.hasMoreElements()) {
                String nextToken = tokenizer.nextToken();
                nextToken = nextToken + " ";
                // Tokens carry a trailing space; a word wider than the line still takes a line of
                // its own.
                if (currentLineSize + fontMetrics.stringWidth(nextToken) > lineSize) {
                    currentLineSize = OFFSET_X;
                    lineNumber++;
                }
                currentLineSize += fontMetrics.stringWidth(nextToken);
            }
            currentLineSize = OFFSET_X;
            // Counts one line past the end of each paragraph, removed by the minus one below.
            lineNumber++;
        }
        // E.g. two paragraphs with 15-pixel lines give 2 * 15 + 4 = 34.
        return (lineNumber - 1) * fontMetrics.getHeight() + 2 * OFFSET_Y;
    }

	/**
	 * returns the minimum width of the label
	 * @param height int
	 * @return int (0)
	 */
	public int getMinWidth(int height) {
		return 0;
	}

	/**
	 * Sets the object text and repaint.
	 * @param text String
	 */
	public void setText(String text) {
		mText = text;
		repaint();
	}

	/**
	 * repaints the label parts
	 * @param g Graphics
	 */
	public void paintComponent(Graphics g) {
		// Clears the background, so no earlier text stays under the new one.
		super.paintComponent(g);
		FontMetrics fontMetrics = getFontMetrics(getFont());
		int lineSize = getSize().width; //size from screen
		int currentLineSize = OFFSET_X;
		int currentOffset = OFFSET_Y;
		int lineNumber = 0;

		StringTokenizer lineFeed = new StringTokenizer(mText, "\n");

		if (mVerticalCentered)
			{
				int minHeight = getMinHeight(lineSize);
				// Vertical centring uses the same wrapping rule as getMinHeight.
				currentOffset = (getSize().height - minHeight) / 2 + OFFSET_Y;
			}

		while (lineFeed.hasMoreElements()) {
			String nextLine = lineFeed.nextToken();

			StringTokenizer tokenizer = new StringTokenizer(nextLine, " ");
			while (tokenizer.hasMoreElements()) {
				String nextToken = tokenizer.nextToken();
				nextToken = nextToken + " ";
				// Must wrap the same way as getMinHeight so the measured height fits.
				if (currentLineSize + fontMetrics.stringWidth(nextToken) > lineSize) {

					currentLineSize = OFFSET_X;
					lineNumber++;
				}
				g.drawString(
					nextToken,
					currentLineSize,
					lineNumber * fontMetrics.getHeight() + currentOffset + fontMetrics.getAscent());
				currentLineSize += fontMetrics.stringWidth(nextToken);
			}
			currentLineSize = OFFSET_X;
			lineNumber++;
		}
	}

	/**
	 * Sets the object font and repaint
	 * @param aFont Font
	 */
	public void setFont(Font aFont) {
		super.setFont(aFont);
		repaint();
	}

	/**
	 * Set the preferred width for the constructor
	 * (or later)
	 * @param width int
	 */
	public void setPreferredWidth(int width) {
		mPreferredWidth = width;
	}

	/**
	 * gets the preferred size of the label
	 * @return Dimension
	 */
	public Dimension getPreferredSize() {
		// Height is computed from the preferred width, not the actual width.
		return new Dimension(mPreferredWidth, getMinHeight(mPreferredWidth));
	}
}
