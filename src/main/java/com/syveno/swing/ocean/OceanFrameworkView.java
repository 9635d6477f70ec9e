/*
 * Describes a page the framework hosts: its name keys card and button; icons vary per ICON_TYPE.
 */
package com.syveno.swing.ocean;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public interface OceanFrameworkView {

	static final int ICON_TYPE_NORMAL = 0;
	static final int ICON_TYPE_SELECTED = 1;
	
	public String getName();
	
	public ImageIcon getNavigationBarIcon(int iconType);
	
	public JComponent getView();	
}
