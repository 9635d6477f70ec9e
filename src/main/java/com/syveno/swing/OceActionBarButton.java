package com.syveno.swing;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A generic button component for Ocean applications.
 *
 * Typically, OceToolbar is a better component to use because the
 * buttons in that component are synchronized with menu item in a menu.
 */
public class OceActionBarButton extends JButton {
	public OceActionBarButton() {
		// The null text is cast to String, which picks the String constructor.
		this(null);
	}

	public OceActionBarButton(String text) {
		super(text);
		super.setOpaque(false);
	}
	
	/**
	 * Only the name is copied from the action; icon, tooltip and enabled state are not set here.
	 */
	@Override
	protected void configurePropertiesFromAction(Action action) {
		String text;

		// Name
		text = (String) action.getValue(Action.NAME);
		setText(text);
	}
}
