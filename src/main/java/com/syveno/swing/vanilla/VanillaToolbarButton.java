/*
 * Button whose UI delegate is VanillaToolbarButtonUI: the ID that getUIClassID returns is mapped
 * to that delegate's class name in the UIManager defaults.
 */
package com.syveno.swing.vanilla;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.UIManager;

public class VanillaToolbarButton extends JButton {
  static {
    // Runs at class initialization, before any constructor's updateUI looks up the delegate by
    // this ID.
    UIManager.getDefaults().put("VanillaToolbarButtonUI", VanillaToolbarButtonUI.class.getName());
  }
  
  public VanillaToolbarButton() {}
  
  public VanillaToolbarButton(Action action) {
    super(action);
  }

  public VanillaToolbarButton(Icon icon) {
    super(icon);
  }

  public VanillaToolbarButton(String name) {
    super(name);
  }
  
  public VanillaToolbarButton(String name, Icon icon) {
    super(name, icon);
  }

  public String getUIClassID() {
    return "VanillaToolbarButtonUI";
  }
}
