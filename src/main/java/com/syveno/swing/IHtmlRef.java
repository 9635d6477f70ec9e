package com.syveno.swing;

/**
 * Displays an href that the user can launch 
 * (for example the help button)
 */
public interface IHtmlRef {
	/**
	 * Define the action the user can do to
	 * launch the external link (a web browser starting with 
	 * an url or something else to support)
	 */
	public void launchRef();
}
