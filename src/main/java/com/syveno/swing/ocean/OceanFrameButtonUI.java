/*
 * Gives title-bar buttons a flat, icon-only look: createUI hands one shared instance to every
 * button, installUI strips the usual button chrome from OceanFrameButton instances and fixes their
 * size, and painting draws just the icon, shifted while pressed and grayed while disabled.
 */
package com.syveno.swing.ocean;

import java.awt.Dimension;
import java.awt.Font;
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
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

public class OceanFrameButtonUI extends BasicButtonUI {

	/**
	 * Returned by createUI for every component, so per-button state belongs on the button rather
	 * than in fields here.
	 */
	private static final OceanFrameButtonUI UNDECORATED_BUTTON_UI = new OceanFrameButtonUI();
	private static final GrayFilter sGrayFilter;
	
	static {		
		// Brightens the image and grays it at 50 percent, for disabled buttons.
		sGrayFilter = new GrayFilter(true, 50);
	}
	
	public OceanFrameButtonUI() {
		super();
	}
	
	
	public static ComponentUI createUI(JComponent comp) {						
		return UNDECORATED_BUTTON_UI;
	}
	
	public void installUI(JComponent comp) {		
		super.installUI(comp);
		
		// Other button types keep the BasicButtonUI defaults; only OceanFrameButton gets the
		// transparent 24 by 23 setup.
		if (comp instanceof OceanFrameButton) {
			OceanFrameButton button = (OceanFrameButton) comp;
			button.setHorizontalTextPosition(JButton.CENTER);
			button.setVerticalTextPosition(JButton.CENTER);
			button.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD));
			button.setContentAreaFilled(false);		
			button.setBorderPainted(false);					
			button.setFocusPainted(false);		
			button.setRolloverEnabled(true);
			button.setForeground(OceanColor.wave);
			button.setOpaque(false);
			button.setPreferredSize(new Dimension(24, 23));
		}
	}
	
	/**
	 * Left empty so no text is drawn, even if a button is given some.
	 */
	protected void paintText(Graphics graphics, AbstractButton button, Rectangle textRect, String text) {
		
	}
	
	public void paintIcon(Graphics graphics, JComponent comp, Rectangle iconRect) {
		AbstractButton button = (AbstractButton) comp;
		ButtonModel model = button.getModel();		
		Icon icon = button.getIcon();
	
		// While pressed, the shift offset moves the icon on both axes; it is cleared again on
		// every unpressed paint.
		if (model.isPressed()) {
			setTextShiftOffset();
		} else {			
			clearTextShiftOffset();
		}		
		
		if (icon instanceof ImageIcon) {
			ImageIcon imageIcon = (ImageIcon) icon;
			Image image = imageIcon.getImage();
			ImageProducer imageProducer = image.getSource();			
			
			// A disabled button gets a gray copy built from the icon's image source on each paint;
			// the button's own icon is untouched.
			if (!model.isEnabled()) {
				imageProducer = new FilteredImageSource(imageProducer, sGrayFilter);		
				image = Toolkit.getDefaultToolkit().createImage(imageProducer);
				icon = new ImageIcon(image);
			}						
		
			int x = iconRect.x + getTextShiftOffset();
			int y = iconRect.y + getTextShiftOffset();			
			icon.paintIcon(button, graphics, x, y);
		} else {
			super.paintIcon(graphics, button, iconRect);
		}
	}
	
}
