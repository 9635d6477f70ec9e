package com.syveno.swing.ocean;

import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * This SplitPaneUI should be used instead of a normal splitPaneUI if you want 
 * the divider border and size to come from the Ocean defaults
 * 
 */
public class OceanSplitPaneUI extends BasicSplitPaneUI {
	/**
	 * Static method that allows another object to call this like so:<br/>
	 * x.setUI(OceanSplitPaneUI.createUI(x))
	 * @param x is any component deriving from {@link JComponent}
	 * @return {@link ComponentUI} object
	 */
	public static ComponentUI createUI(JComponent x) 
	{
		return new OceanSplitPaneUI();
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicSplitPaneUI#installDefaults()
	 */
    @Override
    protected void installDefaults() 
    {
		super.installDefaults();
		// Both keys are read from the UIManager defaults; when a key is absent, getBorder gives
		// null and the divider has no border.
		this.divider.setBorder(UIManager.getBorder("OceanSplitPaneDivider.border"));

		// installProperty does not overwrite a divider size the application set itself.
		LookAndFeel.installProperty (splitPane,
									 "dividerSize",
									 UIManager.get("OceanSplitPane.dividerSize"));

		// Copied onto the divider, which does not follow the split pane's property by itself.
		this.divider.setDividerSize(this.splitPane.getDividerSize());
	}

}
