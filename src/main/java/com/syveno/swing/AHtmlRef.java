package com.syveno.swing;

import javax.swing.JPanel;

/**
 * AHtmlRef is a components that displays an href that the user
 * can launch (for the help button for example)
 *
 */
public abstract class AHtmlRef extends JPanel implements IHtmlRef {	
}
