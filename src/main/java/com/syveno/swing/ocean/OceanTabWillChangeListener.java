/*
 * Receives OceanTabbedPane's notice before each tab switch; calling cancel on the event keeps the
 * current tab.
 */
package com.syveno.swing.ocean;

public interface OceanTabWillChangeListener {
	public void onTabWillChange(OceanTabWillChangeEvent e);
}
