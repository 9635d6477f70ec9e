package com.syveno.swing.ocean;

import com.syveno.swing.UnderlinedButton;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Ocean look'n'feel custom UI for UnderlinedButton underlined button.
 */
public class OceanUnderlinedButtonUI extends BasicButtonUI 
{
    /**
     * Cached UI instance.
     */
    private final static OceanUnderlinedButtonUI UNDERLINED_BUTTON_UI =
        new OceanUnderlinedButtonUI();

    /**
     * Static border not to change margin in rollover mode
     */
    private static final Border BORDER    = new EmptyBorder(3, 1, 3, 1);

    /**
     * Tells the insets of a button 
     */
    private static final Insets INSETS    = new Insets(0, 0, 0, 0);

    /**
     * Hand cursor for all buttons
     */
    private static final Cursor CURSOR    = 
        Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    /**
     * Create a new <code>OceanUnderlinedButtonUI</code> object
     */
    public OceanUnderlinedButtonUI() {
      super();
    }

    /**
     * the create ui 
     * @param comp the component
     * @return the shared UI instance
     */
    public static ComponentUI createUI(JComponent comp) {
        // One shared instance serves every underlined button, so this UI must hold no per-button
        // state.
        return UNDERLINED_BUTTON_UI;
    }

    /**
     *	the install ui and change color button
     * 
     * @param comp 
     *
     */
    public void installUI(JComponent comp) {
        super.installUI(comp);

        // Styling is applied only to UnderlinedButton; other components keep the basic button
        // setup.
        if (comp instanceof UnderlinedButton) {
            UnderlinedButton button = (UnderlinedButton)comp;

            button.setHorizontalTextPosition(UnderlinedButton.CENTER);
            button.setVerticalTextPosition(UnderlinedButton.CENTER);
            button.setMargin(INSETS);
            button.setCursor(CURSOR);
            // Assumes the look and feel defines "Label.font"; if that key is missing the call
            // fails on a null font.
            button.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD));
            button.setContentAreaFilled(false);
            button.setBorderPainted(true);
            button.setFocusPainted(false);
            // The fixed empty border keeps the button the same size whatever its rollover state.
            button.setBorder(BORDER);
            button.setRolloverEnabled(true);
            button.setForeground(OceanColor.wave);
            button.setOpaque(false);
        }
    }
    
    /**
     *	paint the text
     * 
     * @param graphics 
     * @param button 
     * @param textRect 
     * @param text 
     *
     */
    protected void paintText(Graphics        graphics,
                             AbstractButton  button,
                             Rectangle       textRect,
                             String          text) {
        ButtonModel model = button.getModel(); // get the button model
        // The text shift offset is set or cleared before painting, and the underline below reuses
        // it so that the line moves with the text.
        if (model.isPressed()) // case the button is pressed
          setTextShiftOffset();
        else
          clearTextShiftOffset();        
        
        super.paintText(graphics, button, textRect, text);
        
        //  case the button is enable
        if (model.isEnabled()) {
          //  draw a underlined button text
          Font font = button.getFont(); 
          FontMetrics fm = button.getFontMetrics(font);
  
          // The width comes from the full text, so clipped or elided text is still underlined to
          // its full length.
          int width  = fm.stringWidth(text);
          // The line sits one pixel above the bottom of the font height measured from the top of
          // textRect; e.g. a 15-pixel font height gives y + 14.
          int height = fm.getHeight() - 1;
  
          graphics.drawLine(textRect.x + getTextShiftOffset(),
                            textRect.y + getTextShiftOffset() + height,
                            textRect.x + getTextShiftOffset() + width,
                            textRect.y + getTextShiftOffset() + height);
        }
    }

    /**
     * paint the icon
     * @param g the graphics
     * @param c the component
     * @param iconRect the rectangle icone
     */
    @Override
    protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
        // icons are not painted
    }
}
