/*
 * Panel holding a fixed header title, painted as a tab by its own OceanHeaderPaneUI instance.
 */
package com.syveno.swing.ocean;

import javax.swing.JPanel;

public class OceanHeaderPane extends JPanel {

	private static final long serialVersionUID = 1L;
	private String headerTitle;
		
	public OceanHeaderPane(String headerTitle) {
		this.headerTitle = headerTitle;
		OceanHeaderPaneUI ui = new OceanHeaderPaneUI();
		setUI(ui);		
	}
	
	public String getHeaderTitle() {
		return headerTitle;
	}
}
