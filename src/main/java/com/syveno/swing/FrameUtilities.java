package com.syveno.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Contains Frame centring and parent frame retrieving method
 *
 */
public class FrameUtilities
    {

   /**
    * returns the top-level frame for a component
    * ex: getTopFrame(someDialogPanel)  gives the top-level frame for that panel.
	* @param component component
	 * @return frame/window parent
    */
   public static Frame getTopFrame(Component component)
      {
          Frame result = null;
          for (Component parent = component;
                     parent != null;
                     parent = parent.getParent())
             {
               // Keeps overwriting, so the outermost frame is returned.
               if (parent instanceof Frame)
               result = (Frame)parent;
             }
          return result;
      }

   /**
    * returns the first ancestor parent of the component that is of type Window
    * ex: getFirstWindowParent(someDialogPanel)
    * if the searched component has no parent window, returns null
	* @param component component
	 * @return first window parent
    */
   public static Window getFirstWindowParent(Component component)
       {
          Window result = null;
          // Starts from the parent, so a Window passed in is not returned itself; stops at the
          // nearest Window.
          for (Component parent = component.getParent();
                     (parent != null) && (result == null);
                     parent = parent.getParent())
             {
               if (parent instanceof Window)
                 {
                     result = (Window) parent;
                 }
             }
          return result;
       }

	/**
	 * centres a frame on another component and shows it.
	 * If the second component has no size, centres the frame on the screen.
	 * @param windowToCenter window to center
	 * @param centeringRef component to center on
	 */
   public static void centerFrame(Window windowToCenter, Component centeringRef)
      {
       Dimension dim = windowToCenter.getSize();
       int width = dim.width;
       int height = dim.height;
       Point pt;
       // Screen position when showing; otherwise its position within its parent.
       if (centeringRef.isShowing())
	   	pt = centeringRef.getLocationOnScreen();
       else
	   	pt = centeringRef.getLocation();
   
       Dimension dimChild = new Dimension(width, height);
       Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
       Dimension dimFather = centeringRef.getSize();
       // A zero-size reference centres on the whole screen from (0, 0).
       if (dimFather.width == 0 && dimFather.height == 0)
       	{
	       	dimFather = screenDim;
	       	pt = new Point(0, 0);
       	}
       // E.g. a 1024-wide reference at x 100 with a 400-wide window gives 100 + 312 = 412.
       int x = pt.x + (dimFather.width - dimChild.width) / 2;
       int y = pt.y + (dimFather.height - dimChild.height) / 2;
       // Clamp to the screen; a window larger than the screen ends with a negative coordinate.
       if (x < 0) x = 0;
       if (x + dimChild.width > screenDim.width) x = screenDim.width - dimChild.width;
       if (y < 0) y = 0;
       if (y + dimChild.height > screenDim.height) y = screenDim.height - dimChild.height;
       windowToCenter.setLocation(x, y);
    	windowToCenter.setVisible(true);
      }
    }
