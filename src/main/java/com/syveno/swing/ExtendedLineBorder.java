/*
 * A border that draws only the chosen sides in one colour. Each side is made of thickness
 * one-pixel lines stepped inward. Insets reserve space only for the sides that are drawn.
 */
package com.syveno.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 *
 * A Line border that allows you to chose which lines are being drawn and
 * the thickness fo the lines.
 *
 */

public class ExtendedLineBorder extends AbstractBorder  {
    private Color   lineColor;
    private boolean drawTop = false;
    private boolean drawLeft = false;
    private boolean drawRight = false;
    private boolean drawBottom = false;
    private int     thickness = 1;

    public ExtendedLineBorder(Color lineColor, int thickness, 
                              boolean drawTop,  boolean drawLeft,
                              boolean drawRight, boolean drawBottom) {
        this.lineColor = lineColor;
        this.drawTop = drawTop;
        this.drawLeft = drawLeft;
        this.drawRight = drawRight;
        this.drawBottom = drawBottom;
        this.thickness = thickness;
    }

    public Insets getBorderInsets(Component c) {
        // The Insets order is top, left, bottom, right: thickness 2 with top and right gives
        // (2,0,0,2).
        return new Insets(drawTop?thickness:0, drawLeft?thickness:0, drawBottom?thickness:0, drawRight?thickness:0);
    }

    /**
     * Fills and returns the caller's Insets object.
     */
    public Insets getBorderInsets(Component c, Insets insets) {
        insets.left = drawLeft?thickness:0;
        insets.top = drawTop?thickness:0;
        insets.right = drawRight?thickness:0;
        insets.bottom = drawBottom?thickness:0;
        return insets;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(lineColor);

        if (drawTop) {
            // Pass i moves i pixels inward and shortens i at each end: thickness 2, width 10 at
            // x=0 draws (0,0)-(9,0), then (1,1)-(8,1).
            for (int i=0;i<thickness;i++)
                g.drawLine(x+i, y+i, x+width-i-1, y+i);
        }
        if (drawLeft) {
            for (int i=0;i<thickness;i++)
                g.drawLine(x+i, y+i, x+i, y+height-i-1);
        }
        if (drawBottom) {
            for (int i=0;i<thickness;i++)
                g.drawLine(x+i, y+height-1-i, x+width-i-1, y+height-1-i);
        }
        if (drawRight) {
            for (int i=0;i<thickness;i++)
                g.drawLine(x+width-1-i, y+i, x+width-1-i, y+height-i-1);
        }
        // Restores the colour so later painting on the same Graphics is unaffected.
        g.setColor(oldColor);
    }
}
