package com.syveno.swing.ocean;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTabbedPane;

/**
 * A custom tabbed pane having the ability to generate events when sub tabs attempt to change.
 * Listeners may cancel the change.
 */
public class OceanTabbedPane extends JTabbedPane 
{

	private Vector<OceanTabWillChangeListener> _listeners = null;
	
	/**
	 * Constructor
	 */
	public OceanTabbedPane()
	{
		super();
		// Listeners are kept in registration order and are called in that order.
		_listeners=new Vector<OceanTabWillChangeListener>();
	}
	
	/**
	 * Every listener is notified even after one cancels, and the change happens only if none did.
	 */
	public void setSelectedIndex(int index) 
	{
		// get current and new tab
		Component oldtab = this.getSelectedComponent();
		// An out-of-range index throws here, before any listener is called.
		Component newtab = super.getComponentAt(index);
		
		// build and send event to listeners
		OceanTabWillChangeEvent evt = new OceanTabWillChangeEvent(this, oldtab, newtab);
		for(int i=0; i<_listeners.size(); i++) {
			OceanTabWillChangeListener l = _listeners.elementAt(i);
			l.onTabWillChange(evt);
		}
		
		if (!evt.isCancelled()) {
			super.setSelectedIndex(index);
		}
	}

	public void addTabWillChangeListener(OceanTabWillChangeListener t) 
	{
		this._listeners.addElement(t);
	}
	
	public void removeTabWillChangeListener(OceanTabWillChangeListener t) 
	{
		this._listeners.removeElement(t);
	}
	
	/**
	 * Gets the title of the currently selected tab
	 * @return the tab title
	 */
	public String getCurrentTabName(){
		final int index = super.getSelectedIndex();
		// Throws when no tab is selected, as the selected index is then -1.
		return super.getTitleAt(index);
	}
}
