package com.syveno.swing;

import com.syveno.util.Log;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;

/**
 * Provides useful static common methods concerning applets.
 */
public class AppletUtilities {
    /** Constant to define the CursorBusy type */
    public static final int WAIT_CURSOR = 1;
    
    /** Constant to define the cursorDefault type */
    public static final int DEFAULT_CURSOR = 2;
    
    /*Private constructor */
    private AppletUtilities() {
    }
    
	/**
	 * Gives the top-level applet for components
	 * that are nested inside containers inside the original desired applet.
	 * @param component the component
	 * @return top applet
	 */
    public static Applet getTopApplet(Component component) {
	    // Keeps overwriting while walking up, so the outermost applet wins, not the nearest.
	    Applet mainApplet = null;
	    for (Component parent = component;
	        parent != null;
	        parent = parent.getParent()) {
		    if (parent != null && parent instanceof Applet)
		        mainApplet = (Applet) parent;
	    }
	    return mainApplet;
    }

    /**
	 * returns the first ancestor parent of the component that is of type Window
	 * @param component component
	 * @return parent window
	 */
    public static Window getFirstWindowParent(Component component) {
	    for (Component parent = component.getParent();
	        parent != null;
	        parent = parent.getParent()) {
		    if (parent instanceof Window)
		        return (Window) parent;
	    }
	    // With no Window ancestor, falls back to the outermost frame, which may also be null.
	    return getTopFrame(component);
    }

    /**
	 * Gives the top-level frame for components
	 * that are nested inside containers inside the original desired frame.
	 * ex: getTopFrame(someDialogPanel)  gives the top-level frame for that panel.
	 * @param component component
	 * @return top frame
	 */
    public static Frame getTopFrame(Component component) {
	    // Keeps overwriting while climbing, so the outermost frame is returned.
	    Frame mainFrame = null;
	    for (Component parent = component;
	        parent != null;
	        parent = parent.getParent()) {
		    if (parent != null && parent instanceof Frame)
		        mainFrame = (Frame) parent;
	    }
	    if (mainFrame == null)
	        Log.logWarning(component, "cannot find top frame");
	    return mainFrame;
    }
    /**
	 * call this method to control nice the cursor to a busy mode or not.
	 * The caller cursor is the component parameter cursor.
	 * @param cursorType  cursor type
	 * @param component component
	 */
    public static void setCursor(int cursorType, Component component) {
	    // Recurses depth-first; children are updated before their container.
	    if (component != null) {
	        // Only containers get a cursor; a plain non-container component is left unchanged.
	        if (component instanceof Container) {
		        Container cont = (Container) component;
		        for (int i = 0; i < cont.getComponentCount(); i++) {
		            setCursor(cursorType, cont.getComponent(i));
		        }
		        switch (cursorType) {
			        case WAIT_CURSOR :
			            component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			            break;
			        case DEFAULT_CURSOR :
			            component.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			            break;
			        // Unknown types are only logged; children were already visited but unchanged.
			        default :
			            Log.logDebug(component, "setCursor, unknown cursor requested : " + cursorType);
			            break;
		        }
	        }
	    } else {
	        Log.logDebug(component, "setCursor on a null component");
	    }
    }

    /**
	 * call this method to retrieve the system user name
	 * @return user name
	 */
    public static String getUserNameProperty() {
	    String userName = System.getProperty("user.name");
	    return userName;
    }

    /**
	 * called by the commands that are dependent of a specific OS.
	 * @return boolean
	 */
    public static final boolean isSunOS() {
	    return "SunOS".equals(System.getProperty("os.name"));
    }

    /**
	 * called by the commands that are dependent of a specific OS.
	 * @return boolean
	 */
    public static final boolean isMacOS() {
	    // Case-insensitive match anywhere in the OS name.
	    return System.getProperty("os.name").toLowerCase().indexOf("mac") != -1;
    }

    /**
	 * called by the commands that are dependent of a specific version of Mac OS 
	 * and the java version used.
	 * @return boolean
	 */
    public static final boolean isMacOS13() {
	    // Matches any Java version string containing "1.3.1".
	    return isMacOS() && System.getProperty("java.version").indexOf("1.3.1") != -1;
    }

}
