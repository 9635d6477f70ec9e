/*
 * UI delegate for a toolbar-style choice button. It widens the button's preferred size to make
 * room for a menu arrow image and draws that arrow just past the text. On mouse release it opens a
 * popup listing the button's actions. The arrow image and its size are loaded once per UI instance
 * in the constructor, and both getPreferredSize and paintText rely on them. The same OFFSET_LEFT
 * and OFFSET_RIGHT gaps are used in both places, so the painted arrow stays inside the reserved
 * width.
 */
package com.syveno.swing.ocean;

import com.syveno.swing.ChoiceButton;
import com.syveno.swing.ChoiceButtonPopupMenu;
import com.syveno.swing.IconLoader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;

public class OceanChoiceButtonUI extends OceanToolbarButtonUI {
    private Image menuImage;
    /**
     * Width and height of the arrow image, measured once and used both to size the button and to
     * place the arrow.
     */
    private Dimension imageSize;
    /**
     * Pixels kept free after the arrow image. OFFSET_LEFT is the gap between the end of the text
     * and the image.
     */
    private final int OFFSET_RIGHT = 13;
    private final int OFFSET_LEFT = 5;
    private ChoiceListener listener;

    public static ComponentUI createUI(JComponent comp) {
        return new OceanChoiceButtonUI();
    }

    public OceanChoiceButtonUI() {
        IconLoader loader = IconLoader.getInstance("com/syveno/swing/ocean/icons/");
        menuImage = loader.loadImage("menu.gif");
        
        // The ImageIcon is used only to measure the loaded image.
        Icon icon = new ImageIcon(menuImage);
        imageSize = new Dimension(icon.getIconWidth(), icon.getIconHeight());

        // One listener per UI instance, so uninstallUI removes exactly the object that installUI
        // added.
        listener = new ChoiceListener();
    }

    public Dimension getPreferredSize(JComponent c) {
        AbstractButton b = (AbstractButton)c;
        int textIconGap = b.getIconTextGap();
        // Returning null makes JComponent fall back to the size from its layout manager whenever
        // the button holds child components.
        if (b.getComponentCount() > 0) {
            return null;
        }

        Icon icon = b.getIcon();
        String text = b.getText();

        Font font = b.getFont();
        FontMetrics fm = b.getFontMetrics(font);

        Rectangle iconR = new Rectangle();
        Rectangle textR = new Rectangle();
        // An effectively unbounded view, so the label layout is never clipped and iconR and textR
        // get their natural sizes.
        Rectangle viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);

        SwingUtilities.layoutCompoundLabel(b, fm, text, icon, 
                                           b.getVerticalAlignment(),
                                           b.getHorizontalAlignment(), 
                                           b.getVerticalTextPosition(),
                                           b.getHorizontalTextPosition(),
                                           viewR, iconR, textR, 
                                           (text == null ? 0 : textIconGap));

        // Reserve room for the menu arrow image after the text
        textR.width = textR.width + OFFSET_RIGHT + OFFSET_LEFT + imageSize.width;

        // Example: a text width of 40 and an image width of 7 give a textR width of 40 + 13 + 5 +
        // 7 = 65. The union with the icon rectangle then has the border insets added on each side.
        Rectangle r = iconR.union(textR);

        Insets insets = b.getInsets();
        r.width += insets.left + insets.right;
        r.height += insets.top + insets.bottom;

        return r.getSize();
    }

    public void installUI(JComponent comp) {
        super.installUI(comp);
        comp.addMouseListener(listener);
    }

    public void uninstallUI(JComponent comp) {
        comp.removeMouseListener(listener);
        super.uninstallUI(comp);
    }
       
    /**
     * Paints the base text first, then the arrow OFFSET_LEFT pixels past the text's right edge,
     * centred vertically on the text rectangle.
     */
    public void paintText(Graphics graphics, AbstractButton button,  Rectangle textRect, String text) { 
        super.paintText(graphics, button, textRect, text); 

        ButtonModel model = button.getModel(); 

        int offset = 0;
        // While pressed, the arrow moves 1 pixel right and 1 pixel down.
        if (model.isPressed()) {
            offset = 1;
        }

        // Example: a 16-pixel text row and an 8-pixel image give offsety 4. An image taller than
        // the text gives a negative value, so the arrow rises above textRect.y.
        int offsety = (textRect.height - imageSize.height) / 2;

        graphics.drawImage(menuImage, OFFSET_LEFT + textRect.x + textRect.width + offset, 
                           textRect.y + offsety + offset, button); 
    } 
    

    /**
     * A fresh menu is built on every release, and only for enabled ChoiceButton sources with at
     * least one action.
     */
    private class ChoiceListener extends MouseAdapter {
        public void mouseReleased(MouseEvent e) {
            Object source = e.getSource();
            if (source instanceof ChoiceButton) {
                ChoiceButton button = (ChoiceButton)source;
                Action[] actions = button.getActions();
                if (actions.length > 0 && button.isEnabled()) {
                    ChoiceButtonPopupMenu menu = new ChoiceButtonPopupMenu();
                    for (int i = 0 ; i < actions.length ; i++) {
                        // Menu items follow the order of the action array.
                        menu.add(actions[i]);
                    }

                    // Bounds are in the parent's coordinates, so showing the menu on the parent
                    // puts its top-left corner at the button's bottom-left corner.
                    Rectangle rect = button.getBounds();
                    Container parent = button.getParent();
                    menu.show(parent, rect.x, rect.y + rect.height);
                }
            }
        }
    }
}
