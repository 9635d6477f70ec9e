/*
 * A bare AbstractButton with a default button model and its own UI class ID, so its appearance
 * comes from whatever delegate the UI defaults register for that ID.
 */
package com.syveno.swing;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

/**
 * Swing button that looks like an underlined URL.
 */
public class UnderlinedButton extends AbstractButton {

	/** UI class ID of this component. */
	private static final String uiClassID = "UnderlinedButtonUI";
	
	public UnderlinedButton() {
		this("");
	}

	public UnderlinedButton(String text) {
		// The model must exist before init sets the text and installs the delegate.
		ButtonModel model = new DefaultButtonModel();
		setModel(model);
		init(text, null);
	}

	public UnderlinedButton(Action action) {
		this();
		setAction(action);
	}

	@Override
	public void updateUI() {
		ButtonUI ui;

		ui = (ButtonUI)UIManager.getUI(this);
		setUI(ui);
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}
}
