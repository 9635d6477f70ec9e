/*
 * A JToggleButton with the usual constructors that reports the stock "ToggleButtonUI" ID, so
 * UIManager gives it the standard toggle-button delegate.
 */
package com.syveno.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

public class OceToggleButton extends JToggleButton {
	public OceToggleButton() {}
	
	public OceToggleButton(Action action) {
		super(action);
	}
	
	public OceToggleButton(Icon icon) {
		super(icon);
	}
	
	public OceToggleButton(String text) {
		super(text);
	}
	
	public OceToggleButton(String text, Icon icon) {
		super(text, icon);
	}

	@Override
	public String getUIClassID() {
		return "ToggleButtonUI";
	}
}
