package com.syveno.swing.ocean;

import java.awt.Component;
import java.util.EventObject;

/**
 * Event sent before the selected tab of an {@link OceanTabbedPane} changes.
 * Listeners may cancel the attempted change.
 *
 */
@SuppressWarnings("serial")
public class OceanTabWillChangeEvent extends EventObject {
	private boolean cancelled=false;
	private Component oldTab=null;
	private Component newTab=null;
	

	/**
	 * Either tab may be null, for example when no tab is selected yet.
	 */
	public OceanTabWillChangeEvent(Object new_source,
						Component new_oldtab,
						Component new_newtab) {
		super(new_source);
		oldTab=new_oldtab;
		newTab=new_newtab;
	}
	
	/**
	 * Cancelling cannot be undone; one listener's cancel holds for all listeners that follow.
	 */
	public void cancel() {
		cancelled=true;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	public Component getOldTab() {
		return oldTab;
	}
	
	public Component getNewTab() {
		return newTab;
	}
}
