package com.syveno.swing;

import com.syveno.swing.ocean.OceanDialog;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Ocean specific implementation of dialog that has the very practical method of
 * automatically centering itself on the parent window.
 */
public class UtilityDialog extends OceanDialog {

	public UtilityDialog(Dialog parentDialog, boolean modal) {
		this(parentDialog, "", modal);
	}
	public  UtilityDialog(Dialog parentDialog) {
		this(parentDialog, "", true);
	}

	public  UtilityDialog(Dialog parentDialog, String title) {
		this(parentDialog, title, true);
	}

	public  UtilityDialog(Dialog parentDialog, String title, boolean modal) {
		super(parentDialog, title, modal);
	}

	public UtilityDialog(Frame parentFrame, boolean modal) {
		super(parentFrame, modal);
	}

	public UtilityDialog(Frame parentFrame) {
		super(parentFrame);
	}

	public UtilityDialog(Frame parentFrame, String title, boolean modal) {
		super(parentFrame, title, modal);
	}

	public UtilityDialog(Frame parentFrame, String title) {
		super(parentFrame, title);
	}
	
	/** Set the location of the window relative to the toplevel parent. */
	public void center(int width, int height) {
		center(width, height, AppletUtilities.getFirstWindowParent(this));
	}

	public void center() {
		center(AppletUtilities.getFirstWindowParent(this));
	}

	public void center(Component comp) {
		Dimension dim = getSize();
	
		// A dialog never sized is packed first so the centring uses its real size.
		if (dim.width==0 && dim.height==0) {
			pack();
			dim = getSize();
		}
		center(dim.width, dim.height, comp);
	}

	// While the size equals the 4000x2000 placeholder size, descend to the
	// component at the origin and use its size instead.
	private static Dimension getShownSizeMac(Component comp) { 
	  Dimension dimFather = comp.getSize(); // root frame
	  Dimension dimensionFrameMac = new Dimension(4000, 2000);
	  Component child;
	  // The descent stops where no other component lies at (0,0), keeping the size found so far.
	  while (dimensionFrameMac.equals(dimFather)
	      && (child = comp.getComponentAt(0, 0)) != null && child != comp) {
	    comp = child;
	    dimFather = comp.getSize();
	  }
	  return dimFather; 
	}
	
	public void center(int width, int height, Component comp) {
		Point pt;
		
		// Screen location is only available while the component is showing
		if (comp.isShowing())
			pt = comp.getLocationOnScreen();
		else
			pt = comp.getLocation();

		Dimension dimChild = new Dimension(width, height);
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();

		// The size is set before placing so the clamping below matches the real bounds.
		setSize(width, height);
		// Place relative to parent, unless parent has no size.
		Dimension dimFather = getShownSizeMac(comp);
		// A parent with zero size falls back to centring on the whole screen.
		if (dimFather.width == 0 && dimFather.height == 0) { // Dock iconized parent
			dimFather = screenDim;  // gives window desktop size
			pt = new Point(0, 0);
		}

		int x = pt.x + (dimFather.width - dimChild.width) / 2;
		int y = pt.y + (dimFather.height - dimChild.height) / 2;

		// ..and not off screen. The left and top clamps run last, so a child bigger than the
		// screen keeps its left edge and title bar on screen.
		if ((x + dimChild.width) > screenDim.width)
			x = screenDim.width - dimChild.width;
		if (x < 0)
			x = 0;
		if ((y + dimChild.height) > screenDim.height)
			y = screenDim.height - dimChild.height;
		if (y < 0)
			y = 0;

		setLocation(x, y);
		
		setVisible(true);
	}

	public void centerOnScreen() {
		centerOnScreen(this);
	}
	
	public static void centerWindow(Window windowToCenter, Component refComponent) {
		Dimension dim1 = windowToCenter.getSize();
		Dimension dim2 = refComponent.getSize();
		Point pt1 = refComponent.getLocationOnScreen();
		// refComponent must be showing, or getLocationOnScreen throws
		// IllegalComponentStateException.
		Point pt2 = new Point(pt1.x + (dim2.width-dim1.width) / 2, pt1.y + (dim2.height - dim1.height) /2);
		windowToCenter.setLocation(pt2);
		windowToCenter.setVisible(true);
	}
	
	public static void centerOnScreen(Window window) {
		Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres on the primary screen size; a window larger than the screen gets a negative
		// offset.
		window.setLocation((int)(screenDim.getWidth() - window.getWidth())/2, (int)(screenDim.getHeight() - window.getHeight())/2);

		if(!window.isShowing()) {
			window.setVisible(true);
		}
	}
}
