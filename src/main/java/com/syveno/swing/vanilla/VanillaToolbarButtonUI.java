/*
 * Paints toolbar buttons flat, with text centered below the icon, and frames them on rollover.
 * installUI replaces the basic button defaults once per component; during painting, paintIcon
 * switches border and fill from the model's enabled and rollover state, and both paint methods set
 * the pressed shift so icon and text move together.
 */
package com.syveno.swing.vanilla;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class VanillaToolbarButtonUI extends BasicButtonUI {

    /**
     * Insets 3,6,3,6 equal the total of the rollover border (a 1 pixel line plus 2,5,2,5), so
     * switching between the two never changes the button's size or content position.
     */
    private final static Border sNoBorder = new EmptyBorder(3, 6, 3, 6);

    private static final Border sRolledoverBorder = new CompoundBorder (
        new LineBorder(VanillaColor.gold, 1), new EmptyBorder(2, 5, 2, 5));

    private final static Cursor sCursor =
        Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    /**
     * Visible only while content area filling is on, which paintIcon enables during rollover.
     */
    private final static Color sHighlightColor = new Color(241, 241, 170);

    private static final GrayFilter sGrayFilter = new GrayFilter(true, 50);

    public VanillaToolbarButtonUI() {
        super();
    }

    /**
     * Returns a fresh delegate per component; the text shift offset set while painting is kept in
     * the delegate.
     */
    public static ComponentUI createUI(JComponent component) {
        return new VanillaToolbarButtonUI();
    }

    public void installUI(JComponent jcomponent) {
        // Super installs the basic defaults first, so the settings below replace them; components
        // other than JButton keep only those defaults.
        super.installUI(jcomponent);

        if (jcomponent instanceof JButton) {
            JButton button = (JButton) jcomponent;
            button.setHorizontalTextPosition(SwingConstants.CENTER);
            button.setVerticalTextPosition(SwingConstants.BOTTOM);
            button.setCursor(sCursor);
            button.setContentAreaFilled(false);
            button.setBackground(sHighlightColor);
            button.setBorderPainted(true);
            button.setFocusPainted(false);
            button.setBorder(sNoBorder);
            button.setRolloverEnabled(true);
            button.setFont(VanillaFont.button);
        }
    }

    public void paintText(Graphics g, AbstractButton abstractbutton, Rectangle rect, String text) {
        ButtonModel buttonModel = abstractbutton.getModel();
        // When pressed, sets the shift offset that super.paintText adds to the text position;
        // otherwise clears it.
        if (buttonModel.isPressed()) {
            setTextShiftOffset();
        } else {
            clearTextShiftOffset();
        }
        super.paintText(g, abstractbutton, rect, text);
    }

    /*
     * Paints image icons grayed when disabled, and switches the border and
     * content fill depending on the rollover state.
     */

    public void paintIcon(Graphics g, JComponent jcomponent, Rectangle rect) {
        AbstractButton abstractButton = (AbstractButton)jcomponent;
        ButtonModel buttonModel = abstractButton.getModel();
        Icon icon = abstractButton.getIcon();

        // Same rule as paintText, so the icon moves together with the text when pressed.
        if (buttonModel.isPressed()) {
            setTextShiftOffset();
        } else {
            clearTextShiftOffset();
        }

        // Check if the icon is of type ImageIcon
        if (icon instanceof ImageIcon) {
            // Get the image from the icon
            ImageIcon imageIcon = (ImageIcon) icon;
            Image image = imageIcon.getImage();
            ImageProducer prod = image.getSource();

            // Disabled is checked before rollover, so a disabled button never shows the rollover
            // frame; the grayed copy is built anew on each paint.
            if (buttonModel.isEnabled() == false) {
                // If not enabled, gray the image
                prod = new FilteredImageSource(prod, sGrayFilter);

                image = Toolkit.getDefaultToolkit().createImage(prod);
                icon = new ImageIcon (image);

                abstractButton.setContentAreaFilled(false);
                abstractButton.setBorder(sNoBorder);
            } else if (buttonModel.isRollover()) {
                abstractButton.setContentAreaFilled(true);
                abstractButton.setBorder(sRolledoverBorder);
            } else {
                abstractButton.setContentAreaFilled(false);
                abstractButton.setBorder(sNoBorder);
            }

            // With a shift of 1 while pressed, the icon is drawn one pixel right of and one below
            // the origin of rect.
            int x = rect.x + getTextShiftOffset();
            int y = rect.y + getTextShiftOffset();
            icon.paintIcon(abstractButton, g, x, y);
        } else {
            // Other icon types get the basic painting and leave the border and fill as last set.
            super.paintIcon(g, abstractButton, rect);
        }
    }
}
