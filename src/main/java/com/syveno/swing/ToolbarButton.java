/*
 * A JButton with the usual constructors that reports its own UI class ID, so UIManager looks up a
 * "ToolbarButtonUI" delegate for it.
 */
package com.syveno.swing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button component for the generic toolbar in Ocean applications.
 */
public class ToolbarButton extends JButton {
	public ToolbarButton() {}
	
	public ToolbarButton(Action action) {
		super(action);
	}
	
	public ToolbarButton(Icon icon) {
		super(icon);
	}
	
	public ToolbarButton(String text) {
		super(text);
	}
	
	public ToolbarButton(String text, Icon icon) {
		super(text, icon);
	}

	@Override
	public String getUIClassID() {
		return "ToolbarButtonUI";
	}
}
