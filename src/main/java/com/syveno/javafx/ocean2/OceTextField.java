/*
 * Text field given its own empty context menu instead of the default.
 */
package com.syveno.javafx.ocean2;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.TextField;

public class OceTextField extends TextField {
	
	public OceTextField() {
		ContextMenu cm = new ContextMenu();
		setContextMenu(cm);
	}
	
}
