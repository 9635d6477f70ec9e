package com.syveno.swing.ocean;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

 /**
  * @internal-definition Displays a panel describing the mode,
  * provide a switch button that change the mode, and provide link buttons
  * to anywhere else one may want to go.
  * The panel layout is defined in the following way:
  *
  * ----------------------------------------------
  * |   Mode Specific header (link buttons)      |
  * ----------------------------------------------
  * | Icon |Panel description | Switch Mode button|
  * |      | <------  Footer panel  ------------> |
  * ----------------------------------------------
  **/
  
public class OceanModeInfoPane extends JPanel {

   //GUI Objects
   private JPanel headerPanel, footerPanel;
   private JLabel infoIcon;
   /**
    * Created with the field so setInfoDescription works on a label that is already in the layout.
    */
   private JLabel infoDescription = new JLabel();
   private JToggleButton switchModeButton;

   /**
    * The components go into the given parent container, which is styled and laid out here, not
    * into this panel itself.
    */
   public OceanModeInfoPane(Container parent){
      // Sets ui components
      // Pane properties
      parent.setBackground(OceanColor.iceberg);
      if (parent instanceof JPanel){
       JPanel panel = (JPanel)parent;
       panel.setBorder(new LineBorder(OceanColor.shark, 4));
      }

      //add Ui Components
      addUIComponents(parent);
   }

   private void addUIComponents(Container pane){

      // Create UI Components
      //Icon
      ImageIcon  infoBalloon = new ImageIcon(getClass().getResource("icons/info-balloon.gif"));

      //information icon
      infoIcon = new JLabel(infoBalloon);

      //Single Toggle Button
      switchModeButton = new JToggleButton("Switch");

      //Header panel for link buttons: aligned right
      headerPanel = new JPanel();
      headerPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      headerPanel.setOpaque(false);

      //Footer panel
      footerPanel = new JPanel();
      footerPanel.setOpaque(false);

      // Add Ui Components to the pane
      pane.setLayout(new GridBagLayout());
      // Every cell shares the same insets of 7, 10, 8 and 10.
      GridBagConstraints GBC = new GridBagConstraints();
      GBC.insets = new Insets(7, 10, 8, 10);

      // HeaderPanel: First row, spans three columns
      GBC.gridx = 0;
      GBC.gridy = 0;
      GBC.gridwidth = 3;
      GBC.fill = GridBagConstraints.HORIZONTAL;
      pane.add(headerPanel, GBC);

      //Info icon: second row, first column
      GBC.gridy++;
      GBC.gridwidth = 1;
      GBC.weightx = 0;
      GBC.fill = GridBagConstraints.NONE;
      pane.add(infoIcon, GBC);

      //Info description: second row, second column
      GBC.gridx++;
      // The description alone takes extra horizontal space on the second row, so the icon and the
      // switch button keep their preferred widths.
      GBC.weightx = 1.0;
      GBC.fill = GridBagConstraints.HORIZONTAL;
      pane.add(infoDescription, GBC);

      //Switch Mode Button: second row, third column
      GBC.gridx++;
      GBC.weightx = 0;
      GBC.anchor = GridBagConstraints.EAST;
      GBC.fill = GridBagConstraints.NONE;
      pane.add(switchModeButton, GBC);
      // Carried into the footer cell below, so the footer also takes extra width.
      GBC.weightx = 1.0;

      //Footer: third row, from the second column, spans two columns
      GBC.gridx = 1;
      GBC.gridy++;
      GBC.gridwidth = 2;
      GBC.anchor = GridBagConstraints.WEST;
      GBC.fill = GridBagConstraints.HORIZONTAL;
      // Starts at column 1, so the footer lines up under the description rather than under the
      // icon.
      pane.add(footerPanel, GBC);
  }

  /**
   * Provides access to the footer panel that can be used to add
   * components to the lower part of the footer.
   */
  public JPanel getFooterPanel() {
   return footerPanel;
  }

  /*
   * Add a link button into the top right corner of the ModeInfoPanel
   */
   public void addLinkButton(Action action, String caption, Icon icon, boolean showDropDownArrow){
      OceanLinkButton linkButton = new OceanLinkButton();
      linkButton.setDropDownArrowVisible(showDropDownArrow);
      linkButton.setAction(action);
      linkButton.setText(caption);
      linkButton.setIcon(icon);
      // Buttons are appended left to right, and the FlowLayout right-aligns the whole group.
      headerPanel.add(linkButton);
   }

  /*
   * Use this function to set the caption and icon of the switching toggle button.
   */
   public void setSwitchButtonLayout(Icon icon, String caption){
     switchModeButton.setText(caption);
     switchModeButton.setIcon(icon);
     switchModeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
     switchModeButton.setHorizontalTextPosition(SwingConstants.CENTER);
   }

  /*
   * Use this function to place your mode description in your info panel.
   * This information describes in a brief way the features of the mode panel
   * you were invoking
   */
   public void setInfoDescription(String description){
     infoDescription.setText(description);
   }

  /*
   * Use this function to get the reference to the switching toggle button.
   */
   public JToggleButton getSwitchButton(){
     return switchModeButton;
   }
}
