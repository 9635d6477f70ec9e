package com.syveno.swing.ocean;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

/**
 * 
 * This panel contains both a <i>header</i> ({@link OceanHeaderPane}) at the top
 * and a <i>content pane</i> in the center which you can use to place your components.
 * 
 * In order to set the layout of the content pane within this panel, use the
 * {@link OceanPane#setOceanPaneLayoutManager(LayoutManager)} method
 *
 */
public class OceanPane extends JPanel {

	private static final long serialVersionUID = 1084067248527042371L;

	/**
	 * The default panel background color for the <b>content pane</b>
	 */
	private static final Color CONTENT_PANE_BACKGROUND_COLOR = OceanColor.coconut;

	/**
	 * The pane below the header which holds the components; it draws a
	 * line along its bottom edge
	 */
	private JPanel contentPane = new JPanel();
	
	/**
	 * The header of the <pre>Ocean Panel</pre>
	 */
	private OceanHeaderPane oceanHeaderPane;
	
	/**
	 * The header is built before initGUI, because initGUI adds it to the layout.
	 */
	public OceanPane(String paneName) 
	{
		super();
		this.oceanHeaderPane = new OceanHeaderPane(paneName);
		this.initGUI(paneName);
	}
	
	private void initGUI(String paneName) 
	{
		// The super calls lay out this panel itself; the other add and layout methods here act on
		// the content pane.
		super.setLayout(new BorderLayout());
		this.contentPane.setBackground(CONTENT_PANE_BACKGROUND_COLOR);
		// One-pixel bottom line that separates this pane from what is below it.
		this.contentPane.setBorder(new MatteBorder(0, 0, 1, 0, OceanColor.tide));
		
		super.add(oceanHeaderPane, BorderLayout.NORTH);
		super.add(contentPane, BorderLayout.CENTER);
	}
	
	/**
	 * Provides access to the content pane
	 * @return the {@link #contentPane}
	 */
	public final JPanel getPanel() 
	{
		// Callers add components here, not to this panel, whose layout holds only the header and
		// the content pane.
		return contentPane;
	}
	
	/**
	 * Set the LayoutManager of this Panel directly on the content pane
	 * @param mgr the {@link LayoutManager} object
	 */
	public void setOceanPaneLayoutManager(LayoutManager mgr) 
	{
		// This panel's own layout stays a BorderLayout; only the content pane's layout changes.
		this.contentPane.setLayout(mgr);
	}
	
	/**
	 * @see {@link java.awt.Container#add(Component, int)}
	 * @param comp is a non-null {@link Component}
	 * @param index is the position in the container's list to insert the component.
	 * @return comp is a non-null {@link Component}
	 */
	public Component addToOceanPane(Component comp, int index) 
	{
		return this.contentPane.add(comp, index);
	}
	
	/**
	 * @see {@link java.awt.Container#add(Component, Object, int)}
	 * @param comp is a non-null {@link Component}
	 * @param constraints is an object expressing layout contraints for this component.
	 * @param index is the position in the container's list to insert the component.
	 */
	public void addToOceanPane(Component comp, Object constraints, int index) 
	{
		this.contentPane.add(comp, constraints, index);
	}	
	
	/**
	 * @see {@link java.awt.Container#add(Component, Object)}
	 * @param comp is a non-null {@link Component}
	 * @param constraints is an object expressing layout contraints for this component.
	 */
	public void addToOceanPane(Component comp, Object constraints) 
	{
		this.contentPane.add(comp, constraints);
	}	

	/**
	 * @see {@link java.awt.Container#add(Component)}
	 * @param comp is a non-null {@link Component}
	 * @return comp is a non-null {@link Component}
	 */
	public Component addToOceanPane(Component comp) 
	{
		return this.contentPane.add(comp);
	}
	
	/**
	 * @see {@link java.awt.Container#add(String, Component)}
	 * @param name is the name of the {@link Component}
	 * @param comp is a non-null {@link Component}
	 * @return comp is a non-null {@link Component}
	 */
	public Component addToOceanPane(String name, Component comp) 
	{
		return this.contentPane.add(name, comp);
	}
	
}
