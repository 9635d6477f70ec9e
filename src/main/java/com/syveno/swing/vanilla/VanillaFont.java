/*
 * Derives the shared 11-point fonts once, at class load, from the font a new JLabel receives from
 * the look and feel installed at that moment.
 */
package com.syveno.swing.vanilla;

import java.awt.Font;

import javax.swing.JLabel;

public class VanillaFont extends Font {
    public static final Font normal;
    public static final Font label;
    public static final Font toolbar;
    public static final Font button;

    static {
        JLabel swingLabel = new JLabel();
        Font smallFont = swingLabel.getFont();
        normal = smallFont.deriveFont(Font.PLAIN, 11f);
        label = smallFont.deriveFont(Font.BOLD, 11f);
        toolbar = smallFont.deriveFont(Font.BOLD, 11f);
        // Only normal is plain; label, toolbar and button are identical bold fonts.
        button = smallFont.deriveFont(Font.BOLD, 11f);
    }

    private VanillaFont() {
        super("MS Sans Serif", Font.PLAIN, 11);
    }
}
