/*
 * Swing UI delegate for a choice button's popup menu. It keeps the basic popup behaviour and,
 * after the base install, gives the menu a fixed Ocean-coloured border and background.
 */
package com.syveno.swing.ocean;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

public class OceanChoiceButtonPopupMenuUI extends BasicPopupMenuUI {
    public static ComponentUI createUI(JComponent x) {
        return new OceanChoiceButtonPopupMenuUI();
    }

    public void installUI(JComponent c) {
        popupMenu = (JPopupMenu)c;
        super.installUI(c);

        // Set after super.installUI, so these replace whatever defaults it installs: a 1-pixel
        // mermaid line outside 2 pixels of padding on every side.
        popupMenu.setBorder(new CompoundBorder(
            new LineBorder(OceanColor.mermaid, 1), 
            new EmptyBorder(2, 2, 2, 2)));

        popupMenu.setBackground(OceanColor.coconut);
    }
}
