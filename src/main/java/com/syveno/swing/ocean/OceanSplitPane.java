package com.syveno.swing.ocean;

import java.awt.Component;

import javax.swing.JSplitPane;

/**
 * This SplitPane should be used instead of a normal JSplitPane if you want it
 * to be painted by {@link OceanSplitPaneUI}
 */
public class OceanSplitPane extends JSplitPane
{

	/**
	 * getUIClassID returns this key instead of the standard split pane key; the look-and-feel
	 * defaults must map it to a UI class, or no UI is found.
	 */
	private static final String uiClassID = "OceanSplitPaneUI";
	
	private static final long serialVersionUID = 1L;

	/**
	 * Creates a split pane with the default orientation and no components.
	 */
	public OceanSplitPane()
	{
		super();
	}
	
	/**
	 * Creates a split pane with the given orientation.
	 * 
	 * @param newOrientation <code>HORIZONTAL_SPLIT</code> or <code>VERTICAL_SPLIT</code>
	 */
	public OceanSplitPane(int newOrientation)
	{
		super(newOrientation);
	}

	/**
	 * Creates a split pane with the given orientation and components.
	 * 
	 * @param newOrientation - <code>HORIZONTAL_SPLIT</code> or <code>VERTICAL_SPLIT</code>
	 * @param newLeftComponent the Component that will appear on the left.
	 * @param newRightComponent the Component that will appear on the right.
	 */
	public OceanSplitPane(int newOrientation, Component newLeftComponent, Component newRightComponent)
	{
		super(newOrientation, newLeftComponent, newRightComponent);
	}

	/* (non-Javadoc)
	 * @see javax.swing.JComponent#getUIClassID()
	 */
	@Override
	public String getUIClassID() 
	{
		return uiClassID;
	}
	

}
