package com.syveno.swing;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * Label qui affiche son texte en HTML (avec une largeur fixe optionnelle)
 * et qui gere sa couleur quand il est active ou desactive.
 * 
 */
public class HTMLLabel extends JLabel {
	
	private static final long serialVersionUID = 1L;
	private String startWidth = "";
	private String endWidth = "";
	private String caption = "";

	/**
	 * JLabel's constructor calls setText before the fields above are set, so the text is set again.
	 */
	public HTMLLabel() {
		setText(caption);
	}

	/**
	 * To wrap the next displayed text in a fixed width div
	 * @param pixels
	 */
	public void setFixedWidth(int pixels) {
		// 0 removes the fixed width; any other value, even negative, wraps the text in a div.
		if (pixels != 0) {
			startWidth = "<div width=\"" + pixels + "px\">";
			endWidth = "</div>";
		} else {
			startWidth = "";
			endWidth = "";
		}
		/* Set the text to the label with the fixed width */
		setText(caption);
	}
	
	/**
	 * *******************************************************************
	 * Sets the text to the label and manage the fixed width if the label has been defined with fixed width.
	 */
	public void setText(String text) {
		// Keeps the raw caption so the width can be changed later without nesting wrappers.
		caption = text;
		super.setText("<html>" + startWidth + text + endWidth + "</html>");
	}

	@Override
	public void setEnabled(boolean b) {
		// Si la valeur n'a pas change, on sort !
		if (b == super.isEnabled())
			return;
		// Gestion de la couleur du Label 
		if (b) {
			
			// Recuperation de la couleur active
			setForeground((Color) (UIManager.getDefaults().get("Label.foreground")));
		} else {
			
			// Recuperation de la couleur desactive
			setForeground((Color) (UIManager.getDefaults().get("Label.disabledForeground")));
		}
		
		// Appel de la methode du parent
		super.setEnabled(b);
	}
}
