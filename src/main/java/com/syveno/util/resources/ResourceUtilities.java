package com.syveno.util.resources;

import javax.swing.ImageIcon;

/**
 * Gives the texts and icons of the caller's resources by key.
 */
public interface ResourceUtilities {

	public ImageIcon toImageIcon(Object value);

	public ImageIcon toImageIcon(String key);

	public String toString(String key);

	public String toString(String key, Object[] params);
}
