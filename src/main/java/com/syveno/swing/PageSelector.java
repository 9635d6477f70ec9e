package com.syveno.swing;

import com.syveno.swing.vanilla.VanillaColor;

import java.awt.Cursor;
import java.awt.Font;

import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Color and font is used to indicate which page is being displayed. */
public class PageSelector extends JToggleButton implements ChangeListener {

	/** The font from before the selection, given back on deselection; null while not selected. */
	private Font unselectedFont;

	PageSelector(Action action) {
		super(action);
		// Sets colours before the listener is added so the first paint is already right.
		updateButton();
		super.getModel().addChangeListener(this);
	}
	
	public void stateChanged(ChangeEvent e) { 
		updateButton();
	}
		
	private void updateButton() {
		boolean selected = model.isSelected();
		boolean enabled = model.isEnabled();
		
		if (enabled && !selected) {
			// Cursor is a pointing hand.
			super.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			super.setForeground(VanillaColor.emerald);
		} else {
			super.setCursor(Cursor.getDefaultCursor());
			super.setForeground(VanillaColor.black);
		}

		// While selected, the font is the unselected one in bold and one point larger.
		if (selected) {
			if (unselectedFont == null) {
				unselectedFont = getFont();
			}
			super.setFont(unselectedFont.deriveFont(Font.BOLD, unselectedFont.getSize()+1));
		} else if (unselectedFont != null) {
			super.setFont(unselectedFont);
			unselectedFont = null;
		}
	}

	/**
	 * Get the UI class that is able to draw this component from the UIDefaults
	 * table. Returns "PageSelectorUI".
	 */
	@Override
	public String getUIClassID() {
		return "PageSelectorUI";
	}
}
