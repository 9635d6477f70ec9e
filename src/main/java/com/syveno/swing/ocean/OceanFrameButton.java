package com.syveno.swing.ocean;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Icon button for the ocean frame title bar, painted by OceanFrameButtonUI.
 */
public class OceanFrameButton extends JButton {

	public OceanFrameButton(Icon icon) {
		super(icon);
	}

	/**
	 * Lets the UIManager pick OceanFrameButtonUI for this button.
	 */
	public String getUIClassID() {
		return "OceanFrameButtonUI";		
	}	
	
}
