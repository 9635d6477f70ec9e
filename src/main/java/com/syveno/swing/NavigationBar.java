package com.syveno.swing;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A collection of low frequency buttons. Buttons are self-contained and
 * organized according to the properties of their layout manager.
 * These buttons are toggle buttons. This class fires a property change event
 * each time a new button is selected. The oldValue and newValue fields of
 * the PropertyChangeEvent are references to the respective buttons.
 * 
 */
public class NavigationBar extends JPanel {
    public static final String SELECTED_BUTTON = "SelectedButton";

	// --------------------------------------------------------------------------
	
	//code specific member data
	
	private ButtonGroup buttonGroup = new ButtonGroup();
	private NavigationBarButton selectedButton = null;
	private ChangeHandler changeHandler = new ChangeHandler();
	// --------------------------------------------------------------------------
	/*
	 * Constructor
	 */

	public NavigationBar() {
		super();
		// Buttons stack vertically.
		super.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
	}
    
	// --------------------------------------------------------------------------
	/*
	 * Defines the UIClass identifier
	 */

    public String getUIClassID() {
        return "NavigationBarUI";
    }
    
	// --------------------------------------------------------------------------
	/* 
	 * Returns the currently selected button.
	 */   

    public NavigationBarButton getSelectedButton() {
        return selectedButton;
    }

	// --------------------------------------------------------------------------
	/** 
	 * addImpl(Component, Object, int) is overriden to intercept component addition.
	 */    

    protected void addImpl(Component comp, Object constraints, int index) {
		// if the comp is not a NavigationbarButton, return with exception.
        if (comp instanceof NavigationBarButton) {
			//ajout du bouton a la barre.
            NavigationBarButton button = (NavigationBarButton)comp;
            // The group keeps at most one button selected.
            buttonGroup.add( button);
            button.addChangeListener( changeHandler);
            super.addImpl( comp, constraints, index);
            // Adding an already selected button makes it the selection and fires an event.
            if (button.isSelected()) {
                NavigationBarButton oldButton = selectedButton;
                selectedButton = button;
                firePropertyChange( SELECTED_BUTTON, oldButton, button);
            }
        }
		//exception
        else {
            throw new IllegalArgumentException( "Only NavigationBarButton can be added to the navigation bar");
        }
    }

	// --------------------------------------------------------------------------
	/** 
	 * remove(int) is overriden to intercept component removal.
	 */	

    public void remove(int index) {
        // Assumes every child is a NavigationBarButton, as enforced by addImpl.
        NavigationBarButton button = (NavigationBarButton)super.getComponent( index);
        buttonGroup.remove( button);
        button.removeChangeListener( changeHandler);
        super.remove( index);
        // Removing the selected button leaves no selection.
        if (button.isSelected()) {
            NavigationBarButton oldButton = selectedButton;
            selectedButton = null;
            firePropertyChange( SELECTED_BUTTON, oldButton, null);
        }
    }

	// --------------------------------------------------------------------------
	/** 
	 * Removes all buttons from the navigation bar.
	 */    

    public void removeAll() {
        // Listeners are detached before the children are removed.
        Component[] comps = super.getComponents();
        for (int i = 0; i < comps.length; i++) {
            NavigationBarButton button = (NavigationBarButton)comps[ i];
            buttonGroup.remove( button);
            button.removeChangeListener( changeHandler);
        }
        super.removeAll();
        if (selectedButton != null) {
            NavigationBarButton oldButton = selectedButton;
            selectedButton = null;
            firePropertyChange( SELECTED_BUTTON, oldButton, null);
        }
    }

	// --------------------------------------------------------------------------
	/*
	 * private class to listen for the change events.
	 */

    private class ChangeHandler implements ChangeListener {
        ChangeHandler() {
        }

        public void stateChanged(ChangeEvent e) {
            NavigationBarButton button = (NavigationBarButton)e.getSource();
            // Events from deselection or repeated selection are ignored; only a new selection
            // fires.
            if (button.isSelected() && (NavigationBar.this.selectedButton != button)) {
                NavigationBarButton oldButton = NavigationBar.this.selectedButton;
                NavigationBar.this.selectedButton = button;
                NavigationBar.this.firePropertyChange( NavigationBar.SELECTED_BUTTON, oldButton, button);
            }
        }
    }

}//NavigationBar
