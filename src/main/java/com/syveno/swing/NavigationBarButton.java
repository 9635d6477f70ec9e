package com.syveno.swing;

import javax.swing.JToggleButton;

/**
*NavigationBarButtons should be contained inside
*Navigation Bars.
*/

public class NavigationBarButton extends JToggleButton {
    
    /** Creates a new instance of NavigationBarButton */
    public NavigationBarButton() {
        super();
    }
    
    /**
     * Key used by the look and feel to find this button's UI delegate.
     */
    public String getUIClassID() {
        return "NavigationBarButtonUI";
    }
    
}
