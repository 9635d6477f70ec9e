/*
 * Switches Swing to the platform's system look and feel, then overwrites many entries of that look
 * and feel's defaults table with the Ocean palette, borders, sizes, text resources and UI delegate
 * class names. Callers reach it only through the static installDefaults method, and a static flag
 * makes every call after the first successful one do nothing. Components read these defaults when
 * their UI delegate is installed, so the method has to run before the windows that should use them
 * are built. If any step throws after the switch, the flag stays false and the next call starts
 * again from the switch.
 */
package com.syveno.swing.ocean;

import com.syveno.swing.IconLoader;
import com.syveno.swing.plaf.ocean.OceanActionBarUI;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

/**
 * The OceanLookAndFeelManager manages the one and only
 * Ocean look and feel.
 */
public class OceanLookAndFeelManager
{
	/**
	 * The only state here, shared by all callers of installDefaults; it becomes true only after
	 * the last default has been put, so a partial run is repeated in full next time.
	 */
	private static boolean isInstalled = false;


	/**
	 * Install the UI defaults for the ocean look and feel.
	 */
	public static void installDefaults()
	{
		// the defaults are installed only once
		if (!isInstalled)
		{
			// A failed switch is not fatal: the code goes on and layers its values over whatever
			// look and feel is current at that point.
			try
			{
				// Keys not put below keep the platform look and feel's own values, so the result
				// differs per operating system wherever a key is left out.
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
			catch (Exception e)
			{
				// The exception is only printed to standard output and not rethrown, so callers
				// never learn that the switch failed.
				System.out.println(e.toString());
			}
	
			// Puts go into the current look and feel's own table. A later UIManager.setLookAndFeel
			// installs a fresh table and drops all of them, and because the flag is already true,
			// calling this method again would not put them back.
			UIDefaults uiDefaults = UIManager.getLookAndFeelDefaults();

			// String lookups through these defaults also search this bundle, so it must be on the
			// classpath under exactly this base name.
			uiDefaults.addResourceBundle("com.syveno.publisher.client.ui.resources.files.core.PublisherText");

			// Define the main Ocean Colors
			Color control         = OceanColor.oyster;
			// These role colors are reused across many components below; changing one variable,
			// e.g. controlBackground, recolors check box interiors, combo boxes, lists, tables,
			// text fields, trees and more at once.
			Color controlDkShadow = OceanColor.black;
			Color controlShadow   = OceanColor.whelk;
			Color controlLtHighlight = OceanColor.iceberg;
			Color controlHighlight  = OceanColor.oyster;

			Color controlBorder = OceanColor.bamboo;
			Color controlBackground = OceanColor.coconut;
			Color controlForeground = OceanColor.black;
			// Disabled and enabled backgrounds are the same color, so a disabled combo box or text
			// field differs from an enabled one only by its whelk rather than black foreground.
			Color controlDisabledBackground = OceanColor.coconut;
			Color controlDisabledForeground = OceanColor.whelk;

			Color controlSelectionBackground = OceanColor.brightSky;
			Color controlSelectionForeground = OceanColor.black;

			// define the look and feel colors
			uiDefaults.put("control", control);
			uiDefaults.put("controlDkShadow", controlDkShadow);
			uiDefaults.put("controlLtHighlight", controlLtHighlight);
			uiDefaults.put("controlShadow", controlShadow);
			uiDefaults.put("controlHighlight", controlHighlight);
			 
			uiDefaults.put("CheckBox.background", control);
			uiDefaults.put("CheckBox.foreground", controlForeground);
			uiDefaults.put("CheckBox.interiorBackground", controlBackground);
			uiDefaults.put("CheckBox.darkShadow", controlDkShadow);
			uiDefaults.put("CheckBox.highlight", controlLtHighlight);
			uiDefaults.put("CheckBox.shadow", controlShadow);
			uiDefaults.put("CheckBox.light", controlHighlight);
			uiDefaults.put("CheckBox.focus", OceanColor.whelk);
			// Each border is a new instance, so check box, radio button and other borders do not
			// share one object.
			uiDefaults.put("CheckBox.border", new javax.swing.border.LineBorder(controlBorder, 1));
			 
			uiDefaults.put("ComboBox.background", controlBackground);
			uiDefaults.put("ComboBox.foreground", controlForeground);
			uiDefaults.put("ComboBox.selectionBackground", controlSelectionBackground);
			uiDefaults.put("ComboBox.selectionForeground", controlSelectionForeground);
			uiDefaults.put("ComboBox.disabledBackground", controlDisabledBackground);
			uiDefaults.put("ComboBox.disabledForeground", controlDisabledForeground);
			uiDefaults.put("ComboBox.border", new javax.swing.border.LineBorder(controlBorder, 1));
			uiDefaults.put("ComboBox.buttonBackground", control);
			uiDefaults.put("ComboBox.buttonShadow", controlShadow);
			uiDefaults.put("ComboBox.buttonDarkShadow", controlDkShadow);
			uiDefaults.put("ComboBox.buttonHighlight", controlLtHighlight);
			 
			uiDefaults.put("FormattedTextField.background", controlBackground);
			uiDefaults.put("FormattedTextField.foreground", controlForeground);
			uiDefaults.put("FormattedTextField.inactiveBackground", controlDisabledBackground);
			uiDefaults.put("FormattedTextField.inactiveForeground", controlDisabledForeground);
			uiDefaults.put("FormattedTextField.selectionBackground", controlSelectionBackground);
			uiDefaults.put("FormattedTextField.selectionForeground", controlSelectionForeground);
			uiDefaults.put("FormattedTextField.caretForeground", controlForeground);
			// A 1-pixel line plus 1 pixel of empty padding gives 2 pixels of inset on each side
			// between the field's edge and its text.
			uiDefaults.put("FormattedTextField.border", new javax.swing.border.CompoundBorder(new javax.swing.border.LineBorder(controlBorder, 1), new EmptyBorder(1, 1, 1, 1)));
			 
			uiDefaults.put("Label.background", control);
			uiDefaults.put("Label.foreground", controlForeground);
			uiDefaults.put("Label.disabledForeground", controlDisabledForeground);
			uiDefaults.put("Label.disabledShadow", OceanColor.iceberg);
			 
			uiDefaults.put("List.background", controlBackground);
			uiDefaults.put("List.foreground", controlForeground);
			uiDefaults.put("List.selectionBackground", controlSelectionBackground);
			uiDefaults.put("List.selectionForeground", controlSelectionForeground);
			
			// The menu bar and top-level menus use their own tide background and melon text rather
			// than the role colors above.
			uiDefaults.put("MenuBar.background", OceanColor.tide);
			uiDefaults.put("MenuBar.foreground", OceanColor.melon);
			uiDefaults.put("MenuBar.classicBackground", OceanColor.tide);	
			uiDefaults.put("MenuBar.shadow", OceanColor.wave);
			uiDefaults.put("MenuBar.highlight", OceanColor.brightSky);
			
			uiDefaults.put("Menu.background", OceanColor.tide);
			uiDefaults.put("Menu.foreground", OceanColor.melon);
			uiDefaults.put("Menu.selectionBackground", OceanColor.lime);
			uiDefaults.put("Menu.selectionForeground", OceanColor.black);
			// This boolean key is set to false, so the tide value of Menu.background is what
			// top-level menus are given.
			uiDefaults.put("Menu.useMenuBarBackgroundForTopLevel", Boolean.FALSE);
			
			// Items inside popups sit on white, unlike the tide bar, and disabled items are drawn
			// in tide.
			uiDefaults.put("MenuItem.background", OceanColor.white);	
			uiDefaults.put("MenuItem.foreground", controlForeground);
			uiDefaults.put("MenuItem.disabledForeground", OceanColor.tide);
			uiDefaults.put("MenuItem.selectionBackground", controlSelectionBackground);
			uiDefaults.put("MenuItem.selectionForeground", controlSelectionForeground);			
			uiDefaults.put("MenuItem.acceleratorForeground", controlForeground);	
			uiDefaults.put("MenuItem.acceleratorSelectionForeground", controlSelectionForeground);			 
			 
			uiDefaults.put("Panel.foreground", controlForeground);
			 
			uiDefaults.put("PasswordField.background", controlBackground);
			uiDefaults.put("PasswordField.foreground", controlForeground);
			uiDefaults.put("PasswordField.inactiveBackground", controlDisabledBackground);
			uiDefaults.put("PasswordField.inactiveForeground", controlDisabledForeground);
			uiDefaults.put("PasswordField.selectionBackground", controlSelectionBackground);
			uiDefaults.put("PasswordField.selectionForeground", controlSelectionForeground);
			uiDefaults.put("PasswordField.caretForeground", controlForeground);
			uiDefaults.put("PasswordField.border", new javax.swing.border.CompoundBorder(new javax.swing.border.LineBorder(controlBorder, 1), new EmptyBorder(1, 1, 1, 1)));
	
			// Popup menus get a 1-pixel ocean line, matching the ocean separator lines below.
			uiDefaults.put("PopupMenu.border", new javax.swing.border.LineBorder(OceanColor.ocean, 1));
			 
			uiDefaults.put("ProgressBar.background", controlBackground);
			uiDefaults.put("ProgressBar.foreground", OceanColor.tide);
			uiDefaults.put("ProgressBar.selectionBackground", controlSelectionBackground);
			uiDefaults.put("ProgressBar.selectionForeground", controlSelectionForeground);
			uiDefaults.put("ProgressBar.shadow", controlShadow);
			uiDefaults.put("ProgressBar.highlight", controlLtHighlight);
			uiDefaults.put("ProgressBar.border", new javax.swing.border.CompoundBorder(new javax.swing.border.LineBorder(controlBorder, 1), new EmptyBorder(1, 1, 1, 1)));
			 
			uiDefaults.put("RadioButton.background", control);
			uiDefaults.put("RadioButton.foreground", controlForeground);
			uiDefaults.put("RadioButton.interiorBackground", controlBackground);
			uiDefaults.put("RadioButton.darkShadow", controlDkShadow);
			uiDefaults.put("RadioButton.highlight", controlLtHighlight);
			uiDefaults.put("RadioButton.shadow", controlShadow);
			uiDefaults.put("RadioButton.light", controlHighlight);
			uiDefaults.put("RadioButton.border", new javax.swing.border.LineBorder(controlBorder, 1));
			uiDefaults.put("RadioButton.focus", OceanColor.whelk);
			 
			uiDefaults.put("ScrollPane.background", controlBackground);
			uiDefaults.put("ScrollPane.foreground", controlForeground);
			uiDefaults.put("ScrollPane.border", new javax.swing.border.CompoundBorder(new javax.swing.border.LineBorder(controlBorder, 1), new EmptyBorder(1, 1, 1, 1)));
			 
			uiDefaults.put("Separator.background", OceanColor.white);
			uiDefaults.put("Separator.foreground", OceanColor.ocean);
			uiDefaults.put("Separator.shadow", OceanColor.ocean);
			uiDefaults.put("Separator.highlight", OceanColor.white);	
			
			uiDefaults.put("SplitPaneDivider.border", new javax.swing.border.CompoundBorder(new javax.swing.border.LineBorder(controlBorder, 1), new EmptyBorder(1, 1, 1, 1)));
			uiDefaults.put("SplitPane.background", controlBackground);
			uiDefaults.put("SplitPane.foreground", controlForeground);
			// This 22-pixel size applies to standard split panes; the separate OceanSplitPane keys
			// near the end set 5 pixels for the custom split pane delegate.
			uiDefaults.put("SplitPane.dividerSize", new Integer(22));

			uiDefaults.put("Spinner.background", controlBackground);
			uiDefaults.put("Spinner.foreground", controlForeground);
			uiDefaults.put("Spinner.editorBorderPainted", new Boolean(true));
			uiDefaults.put("Spinner.border", new javax.swing.border.LineBorder(controlBorder, 1));
	
			uiDefaults.put("Table.background", controlBackground);
			uiDefaults.put("Table.foreground", controlForeground);
			uiDefaults.put("Table.darkShadow", controlDkShadow);
			uiDefaults.put("Table.highlight", controlLtHighlight);
			uiDefaults.put("Table.shadow", controlShadow);
			uiDefaults.put("Table.light", controlHighlight);
			uiDefaults.put("Table.selectionBackground", controlSelectionBackground);
			uiDefaults.put("Table.selectionForeground", controlSelectionForeground);
			uiDefaults.put("Table.focusCellBackground", controlBackground);
			uiDefaults.put("Table.focusCellForeground", controlForeground);
			uiDefaults.put("Table.gridColor", OceanColor.oyster);
			// The focused table cell gets an empty 1-pixel border instead of a drawn outline, so
			// focus shows only through the focus cell colors above.
			uiDefaults.put("Table.focusCellHighlightBorder", new EmptyBorder(1, 1, 1, 1));
			
			uiDefaults.put("TableHeader.background", OceanColor.iceberg);
			uiDefaults.put("TableHeader.foreground", OceanColor.whelk);
			
			uiDefaults.put("TextArea.background", controlBackground);
			uiDefaults.put("TextArea.foreground", controlForeground);
			uiDefaults.put("TextArea.selectionBackground", controlSelectionBackground);
			uiDefaults.put("TextArea.selectionForeground", controlSelectionForeground);
			uiDefaults.put("TextArea.caretForeground", controlForeground);
			uiDefaults.put("TextArea.inactiveForeground", controlDisabledForeground);
			 
			uiDefaults.put("TextField.background", controlBackground);
			uiDefaults.put("TextField.foreground", controlForeground);
			uiDefaults.put("TextField.selectionBackground", controlSelectionBackground);
			uiDefaults.put("TextField.selectionForeground", controlSelectionForeground);
			uiDefaults.put("TextField.inactiveBackground", controlDisabledBackground);
			uiDefaults.put("TextField.inactiveForeground", controlDisabledForeground);
			uiDefaults.put("TextField.darkShadow", controlDkShadow);
			uiDefaults.put("TextField.highlight", controlLtHighlight);
			uiDefaults.put("TextField.shadow", controlShadow);
			uiDefaults.put("TextField.light", controlHighlight);
			uiDefaults.put("TextField.caretForeground", controlForeground);
			uiDefaults.put("TextField.border", new javax.swing.border.CompoundBorder(  new javax.swing.border.LineBorder(controlBorder, 1), new EmptyBorder(1, 1, 1, 1)));
			 
			uiDefaults.put("Tree.background", controlBackground);
			uiDefaults.put("Tree.foreground", controlForeground);
			uiDefaults.put("Tree.textBackground", controlBackground);
			uiDefaults.put("Tree.textForeground", controlForeground);
			uiDefaults.put("Tree.selectionBackground", controlSelectionBackground);
			uiDefaults.put("Tree.selectionForeground", controlSelectionForeground);
		
			uiDefaults.put("TabbedPane.contentBorderInsets", new Insets(0,0,0,0));
			uiDefaults.put("TabbedPane.tabAreaInsets", new Insets(0, 0, 0, 0));
			uiDefaults.put("TabbedPane.background", controlBackground);	
			// Every JTabbedPane is then created with the Ocean tabbed pane delegate instead of the
			// platform one, alongside the zero insets above.
			uiDefaults.put("TabbedPaneUI", OceanTabbedPaneUI.class.getName());
    
			uiDefaults.put("ScrollBar.foreground", controlForeground);
			uiDefaults.put("ScrollBar.background", OceanColor.iceberg);
	
			uiDefaults.put("ScrollBar.thumb", control);
			uiDefaults.put("ScrollBar.thumbDarkShadow", controlDkShadow);
			uiDefaults.put("ScrollBar.thumbShadow", controlShadow);
			uiDefaults.put("ScrollBar.thumbHighlight", controlLtHighlight);

			uiDefaults.put("ScrollBar.track", OceanColor.iceberg);
			uiDefaults.put("ScrollBar.trackForeground", controlForeground);
			uiDefaults.put("ScrollBar.trackHighlight", OceanColor.iceberg);
			uiDefaults.put("ScrollBar.trackHighlightForeground", OceanColor.black);
			// Scroll bars are 16 pixels thick wherever the delegate reads this key.
			uiDefaults.put("ScrollBar.width", new Integer(16));
			
			// Lookup for the UI classes
			uiDefaults.put("SpinnerUI", OceanSpinnerUI.class.getName());
			// Basic delegates replace the platform ones for combo boxes and scroll bars; Basic
			// delegates read the ComboBox.* and ScrollBar.* color keys set above.
			uiDefaults.put("ComboBoxUI", BasicComboBoxUI.class.getName());
			uiDefaults.put("ScrollBarUI", BasicScrollBarUI.class.getName());

			// UIManager picks a delegate by the component's UI class ID, so each custom ID here
			// applies only to components whose getUIClassID returns exactly this string.
			uiDefaults.put("NavigationBarUI"      , OceanNavigationBarUI.class.getName());
			uiDefaults.put("NavigationBarButtonUI", OceanNavigationBarButtonUI.class.getName());
			uiDefaults.put("OceanFrameButtonUI"   , OceanFrameButtonUI.class.getName());
			uiDefaults.put("ToolbarButtonUI"      , OceanToolbarButtonUI.class.getName());
			uiDefaults.put("UnderlinedButtonUI"   , OceanUnderlinedButtonUI.class.getName());
			uiDefaults.put("PageSelectorUI"   , OceanPageSelectorUI.class.getName());
			uiDefaults.put("ChoiceButtonUI"   , OceanChoiceButtonUI.class.getName());
			uiDefaults.put("ChoiceButtonPopupMenuUI"   , OceanChoiceButtonPopupMenuUI.class.getName());
			uiDefaults.put("OceActionBarUI", OceanActionBarUI.class.getName());
			uiDefaults.put("OceHeaderPaneUI", OceanHeaderPaneUI.class.getName());
			// Unlike the custom IDs, these two replace the delegate for every JToggleButton and
			// plain JMenuItem; check boxes, radio buttons and check box menu items have their own
			// class IDs and are not affected.
			uiDefaults.put("ToggleButtonUI", OceanToggleButtonUI.class.getName());
			uiDefaults.put("MenuItemUI", OceanMenuItemUI.class.getName());

			// The icon is loaded eagerly during installation, relative to this classpath folder,
			// rather than when a toolbar first needs it.
			IconLoader iconLoader = IconLoader.getInstance("com/syveno/swing/ocean/icons/");
			Icon moreArrowIcon = iconLoader.loadIcon("arrow_right.gif");
			// The key holds the Icon object itself, not a path, so components read it ready to
			// paint.
			uiDefaults.put("Toolbar.moreActions", moreArrowIcon);
			uiDefaults.put("OceanSplitPaneUI",  OceanSplitPaneUI.class.getName());
			// A CompoundBorder built with no inner or outer border has zero insets, so the custom
			// divider has no border space.
			uiDefaults.put("OceanSplitPaneDivider.border", new javax.swing.border.CompoundBorder());
			uiDefaults.put("OceanSplitPane.dividerSize",  new Integer(5));
	
			// Set only after every put above has succeeded, which is what makes later calls skip
			// the whole block.
			isInstalled = true;
		}
	}
}
