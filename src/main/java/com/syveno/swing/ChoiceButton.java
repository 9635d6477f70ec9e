package com.syveno.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 A button that is associated with a list of actions. When the user clicks on a ChoiceButton,
 a popup menu is displayed with the list of all the actions. If no action is chosen, nothing 
 is done. Otherwise, the action is executed.
 
 The enabled state is computed by an "or" on all the actions. When all the individual
 states of the actions are disabled, the button is disabled.
 
 */
public class ChoiceButton extends ToolbarButton implements PropertyChangeListener {
    /** All possible actions */
    private Action[] actions = new Action[0];

	/**
	 Default Constructor
     @param name String
	 */	
	public ChoiceButton(String name) {
		super(name);
	}

	/**
	 Constructor
     @param name
     @param actions
	 */
    public ChoiceButton( String name, Action[] actions) {
        super(name);
        this.actions = actions;
        // With an empty array the button starts disabled.
        updateEnableState();
        for (int i = 0; i < actions.length; i++) {
            // Each action reports property changes here so the enabled state is recomputed.
            actions[i].addPropertyChangeListener( this);
        }
    }

    
    public Action[] getActions() {
        return actions;
    }
    
    public String getUIClassID() {
        return "ChoiceButtonUI";
    }
    
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change of an action triggers a recompute, not only "enabled".
        if (evt.getSource() instanceof Action) {
            updateEnableState();
        }
    }
    
    // enables the button when at least one action is enabled
    private void updateEnableState() {
        boolean enable = false;
        int i = 0;
        // Stops at the first enabled action; the button is enabled if any action is.
        while ( ! enable && i < actions.length) {
            enable = actions[i].isEnabled();
            i++;
        }
        setEnabled( enable);
    }
}
