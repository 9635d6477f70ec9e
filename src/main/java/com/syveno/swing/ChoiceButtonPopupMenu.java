package com.syveno.swing;

import javax.swing.JPopupMenu;

/**
 * PopupMenu for the choice buttons to close the association between the UI and the
 * menu.
 * 
 *  
 */
public class ChoiceButtonPopupMenu extends JPopupMenu {
	/**
	 * Default Constructor
	 */

	public ChoiceButtonPopupMenu() {
		super();
	}

	/**
	 * Defines the UIClass identifier for the composite model.
	 */
	public String getUIClassID() {
		// Key used by the look and feel to find the popup's UI delegate.
		return "ChoiceButtonPopupMenuUI";
	}

}
