package com.syveno.swing.ocean;

import com.syveno.swing.IconLoader;
import com.syveno.util.resources.ResourceUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * @internal-definition Represents a ocean look and feel message dialog.
 *
 **/
public class OceanMessageDialog extends JDialog implements ActionListener {

   /**
    * A button value. No button.
    */
   public static final int BUTTON_NONE =         0x00000000;
   /**
    * A button value. Ok button.
    */
   public static final int BUTTON_OK =           0x00000001;
   /**
    * A button value. Cancel button.
    */
   public static final int BUTTON_CANCEL =       0x00000002;
   /**
    * A button value. Yes button.
    */
   public static final int BUTTON_YES =          0x00000004;
   /**
    * A button value. No button.
    */
  public static final int BUTTON_NO =            0x00000008;
   /**
    * A button value. OK/Cancel button.
    */
  public static final int BUTTON_OK_CANCEL =    (BUTTON_OK | BUTTON_CANCEL);
   /**
    * A button value. Retry button.
    */
   public static final int BUTTON_RETRY =        0x00000010;
   /**
    * A button value. Yes/No button.
    */
   public static final int BUTTON_YES_NO =       (BUTTON_YES | BUTTON_NO);
   /**
    * A button value. YES/NO/CANCEL button.
    */
   public static final int BUTTON_YES_NO_CANCEL = (BUTTON_YES | BUTTON_NO | BUTTON_CANCEL);
   /**
    * An icon value. No icon.
    */
  public static final int ICON_NONE =            0;
   /**
    * An icon value. INFO icon.
    */
  public static final int ICON_INFO =            1;
   /**
    * An icon value. WARNING icon.
    */
  public static final int ICON_EXCLAMATION =            2;
   /**
    * An icon value. QUESTION icon.
    */
  public static final int ICON_QUESTION =            3;
   /**
    * An icon value. Error icon.
    */
  public static final int ICON_ERROR =            4;

  /**
   * Fixed at construction; the buttons, icon and Escape handling are built once from these values.
   */
  private final ResourceUtilities resourceUtilities;
  private final int exitAction;
  private final int defaultAction;
  private final int buttonMask;
  private final int icon;
  private final String title;
  private final String message;

  /**
   * Stays BUTTON_NONE unless a button or the Escape key sets it in actionPerformed before the
   * dialog is disposed.
   */
  private int result = BUTTON_NONE;

  private static final int MAX_WINDOW_WIDTH = 800;
  private static final int MAX_WINDOW_HEIGHT = 300;
  private static final int TITLE_HEIGHT = 30;
  private static final int FOOTER_HEIGHT = 35;
  private static final int OBJECT_SPACING = 32;
  private static final int WINDOW_BORDER = 4;

  private ImageIcon closeIcon;
  private JPanel titlePanel;
  private JPanel bodyPanel;
  private JPanel footerPanel;
  private JPanel buttonPanel;
  private JLabel titleLabel;
  private JLabel messageLabel;
  private JLabel messageIconLabel;
  private JButton okButton;
  private JButton cancelButton;
  private JButton yesButton;
  private JButton noButton;
  private JButton retryButton;
  private JButton exitButton;
  private JScrollPane scrollPane;

  /**
   * Build and open a OceanMessageDialog
   * @param resources The resources used to build the massage object.
   * @param title The dialog title.
   * @param message The information to show the user.
   * @param buttons The buttons mask that defines the dialog buttons.
   */
  public OceanMessageDialog(ResourceUtilities resources, String title, String message, int buttons) {
    this(null, resources, title, message, buttons, ICON_NONE, BUTTON_NONE, BUTTON_NONE);
  }

  /**
   * Build and open a OceanMessageDialog
   * @param parent The parent component in which the dialog must be positioned.
   * @param resources The resources used to build the massage object.
   * @param title The dialog title.
   * @param message The information to show the user.
   * @param buttons The buttons mask that defines the dialog buttons.
   */
  public OceanMessageDialog(Component parent, ResourceUtilities resources, String title, String message, int buttons) {
    this(parent, resources, title, message, buttons, ICON_NONE, BUTTON_NONE, BUTTON_NONE);
  }

  /**
   * Build and open a OceanMessageDialog
   * @param parent The parent component in which the dialog must be positioned.
   * @param resources The resources used to build the massage object.
   * @param title The dialog title.
   * @param message The information to show the user.
   * @param buttons The buttons mask that defines the dialog buttons.
   * @param icon The icon to show to the user.
   */
  public OceanMessageDialog(Component parent, ResourceUtilities resources, String title, String message, int buttons, int icon) {
    this(parent, resources, title, message, buttons, icon, BUTTON_NONE, BUTTON_NONE);
  }

 /**
  * Build and open a OceanMessageDialog
  * @param parent The parent component in which the dialog must be positioned.
  * @param resources The resources used to build the massage object.
  * @param title The dialog title.
  * @param message The information to show the user.
  * @param buttons The buttons mask that defines the dialog buttons.
  * @param icon The icon to show to the user.
  * @param exit The result to return if escape key is hit.
  * @param defaultOption The default option.
  */
  public OceanMessageDialog(Component parent, ResourceUtilities resources,
		     String title, String message, int buttons, int icon,
		     int exit, int defaultOption) {
    // Only a Frame ancestor is used as owner; otherwise the dialog is created without an owner.
    super(lookupFrameAncestor(parent));
    resourceUtilities = resources;
    exitAction = exit;
    buttonMask = buttons;
    defaultAction = defaultOption;
    this.icon = icon;
    this.title = title;
    this.message = message;

    // Escape closes the dialog only when an exit result is given; the same value also controls
    // whether the title bar close button exists.
    if  (exit != BUTTON_NONE){
     getRootPane().registerKeyboardAction(this,
                         KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                         JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

     // Must run before the size computation below, which reads the preferred sizes of the panels
     // built here.
     createUI();

    //take care of modality
     super.setModal(true);
     // setModal must precede setVisible(true) so that the call below blocks until the dialog is
     // disposed.
     super.setAlwaysOnTop(true);

    //compute the size of the dialog
     int windowHeight = titlePanel.getPreferredSize().height
                  + bodyPanel.getPreferredSize().height
                  + footerPanel.getPreferredSize().height
                  + WINDOW_BORDER * 2;
     // Title and footer panels prefer a width of 0, so only the body decides the width. Example:
     // body 528x96 gives 536 wide and 30+96+35+8 = 169 high.
     int windowWidth = bodyPanel.getPreferredSize().width + WINDOW_BORDER * 2;

      //make room for a scroll bar if necessary
     int scrollWidth = new JScrollBar().getPreferredSize().width;
     // A body taller than the limit gets a vertical scroll bar, so its width is added. This runs
     // first, so the added width can itself push the width past its limit below.
     if (windowHeight > MAX_WINDOW_HEIGHT)
         windowWidth += scrollWidth;

     // Likewise, a horizontal scroll bar takes height, which is then cut back by the height limit.
     if (windowWidth > MAX_WINDOW_WIDTH)
         windowHeight += scrollWidth;

     windowHeight = Math.min(MAX_WINDOW_HEIGHT, windowHeight);
     windowWidth = Math.min(MAX_WINDOW_WIDTH, windowWidth);

     super.setSize(windowWidth, windowHeight);

      //compute the location of the dialog
      Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
      // Centered on the screen, not on the parent; the parent is used only to find the owner
      // frame.
      super.setLocation((screenDim.width - windowWidth) / 2,
                (screenDim.height - windowHeight) / 2);
      // Blocks because the dialog is modal; the constructor returns only after actionPerformed has
      // set the result and disposed the dialog.
      super.setVisible(true);
  }

  /**
   * This method creates (and opens) an ocean message dialog.
   * @param parent The parent component in which the dialog must be positioned.
   * @param resources The resources used to build the massage object.
   * @param title The dialog title.
   * @param message The information to show the user.
   * @param buttons The buttons mask that defines the dialog buttons.
   * @param icon The icon to show to the user.
   * @param exit The result to return if escape key is hit.
   * @param defaultOption The default option.
   */
   public static final int createOceanMessageDialog(Component parent, ResourceUtilities resources,
          String title, String message, int buttons, int icon,
         int exit, int defaultOption) {
      //create the message object
      OceanMessageDialog omd = new OceanMessageDialog(parent, resources, title, message,
                        buttons, icon, exit, defaultOption);
      // Valid here because the constructor has already waited for the dialog to close.
      return omd.getResult();
   }

  /**
   * Get the result when dialog was closed.
   * @return The result.
   */
   public int getResult() {
      return result;
   }

   private void setDefaultFocus(){
     // Only BUTTON_NONE or a single button that is in buttonMask has a created field; combined
     // values such as BUTTON_YES_NO fall to default and move no focus.
     switch  (defaultAction){
       case BUTTON_NONE:
         messageLabel.requestFocusInWindow();
         break;

       case BUTTON_OK:
         okButton.requestFocusInWindow();
         break;

       case BUTTON_CANCEL:
         cancelButton.requestFocusInWindow();
         break;

       case BUTTON_YES:
         yesButton.requestFocusInWindow();
         break;

       case BUTTON_NO:
         noButton.requestFocusInWindow();
         break;

       case BUTTON_RETRY:
         retryButton.requestFocusInWindow();
         break;
       default:
         //unexpected value
         break;
     }
   }

   private void setButtons(){
     // Buttons are added in this fixed order (OK, Yes, No, Retry, Cancel), whatever the order of
     // the bits; buttons not in the mask stay null.
     if ((buttonMask & BUTTON_OK) == BUTTON_OK){
      okButton = new JButton(resourceUtilities.toString("general.ok"));
      okButton.setName("okButtonId");
      okButton.addActionListener(this);
      buttonPanel.add(okButton);
     }

     if ((buttonMask & BUTTON_YES) == BUTTON_YES){
      yesButton = new JButton(resourceUtilities.toString("general.yes"));
      yesButton.addActionListener(this);
      buttonPanel.add(yesButton);
     }

     if ((buttonMask & BUTTON_NO) == BUTTON_NO){
      noButton = new JButton(resourceUtilities.toString("general.no"));
      noButton.addActionListener(this);
      buttonPanel.add(noButton);
     }

     if ((buttonMask & BUTTON_RETRY) == BUTTON_RETRY){
      retryButton = new JButton(resourceUtilities.toString("general.buttons.retry"));
      retryButton.addActionListener(this);
      buttonPanel.add(retryButton);
     }

     if ((buttonMask & BUTTON_CANCEL) == BUTTON_CANCEL){
      cancelButton = new JButton(resourceUtilities.toString("general.cancel"));
      cancelButton.addActionListener(this);
      buttonPanel.add(cancelButton);
     }
   }

    private void setIcon(){
      // ICON_NONE and any unknown value leave the label without an icon, but createBodyPanel still
      // lays it out unless the value is ICON_NONE.
      switch  (icon){
       case ICON_INFO:
         messageIconLabel.setIcon(resourceUtilities.toImageIcon("general.message.dialog.information"));
         break;

       case ICON_EXCLAMATION:
         messageIconLabel.setIcon(resourceUtilities.toImageIcon("general.message.dialog.warning"));
         break;

       case ICON_QUESTION:
         messageIconLabel.setIcon(resourceUtilities.toImageIcon("general.message.dialog.question"));
         break;

       case ICON_ERROR:
         messageIconLabel.setIcon(resourceUtilities.toImageIcon("general.message.dialog.error"));
         break;
      }
    }

  /**
   * Build the ocean dialog.
   */
   private void createUI() {

      // Must be called before the dialog becomes displayable, so it comes first; the title bar is
      // drawn by titlePanel instead.
      super.setUndecorated(true);

      OceanLookAndFeelManager.installDefaults();

      Border border  = new LineBorder(OceanColor.ocean, WINDOW_BORDER);
      // The border is applied only when the content pane is a JPanel; other content panes are left
      // unbordered.
      if (super.getContentPane() instanceof JPanel){
     JPanel c = (JPanel)super.getContentPane();
     c.setBorder(border);
      }

      super.getContentPane().setLayout(new BorderLayout());

      super.setTitle(title);

    //Let the handler manage the undecorated window, using the title bar height.
      UndecoratedWindowHandler.createWindowHandler(this, 0, 0, TITLE_HEIGHT, 0, 0);

    //create title panel
      createTitlePanel(title);

      //create the body panel
      createBodyPanel();

      //create the button panel
      createFooterPanel();

      super.setName("dialogId");
      super.getContentPane().setName("dialogPaneId");
      super.getContentPane().add(titlePanel, BorderLayout.NORTH);
      super.getContentPane().add(bodyPanel, BorderLayout.CENTER);
      super.getContentPane().add(footerPanel, BorderLayout.SOUTH);

    //reset cursor style when outside dialog frame
      super.addMouseListener(new MouseAdapter() {
         public void mouseExited(MouseEvent e) {
       setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }
      });

      // Focus is requested on every window focus gain, because requestFocusInWindow has no effect
      // until the window owns focus.
      super.addWindowFocusListener(new WindowAdapter(){
        public void windowGainedFocus(WindowEvent e){
     setDefaultFocus();
        }
      });
   }

  /**
   * Create the title panel.
   * @param title The dialog title.
   */
   private void createTitlePanel(String title) {
      // The leading spaces act as left padding for the title text.
      titleLabel = new JLabel("  " + title);
      titleLabel.setName("titleLabelId");

      //Change font for the title label
      Font titleFont = titleLabel.getFont();
      titleFont = titleFont.deriveFont((float)11.5);
      titleFont = titleFont.deriveFont(Font.BOLD);
      titleLabel.setFont(titleFont);
      titleLabel.setForeground(OceanColor.algae);

      titlePanel = new JPanel();
      titlePanel.setName("dialogTitlePanelId");
      titlePanel.setBackground(OceanColor.mermaid);
      titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.X_AXIS));
      titlePanel.add(titleLabel);

      // The close button uses the same condition as the Escape key, so both exist or neither does.
      if (exitAction != BUTTON_NONE){
     IconLoader loader = IconLoader.getInstance("com/syveno/swing/ocean/icons/");
     closeIcon = loader.loadIcon("close.gif");
     exitButton = new JButton(closeIcon);
     exitButton.setContentAreaFilled(false);
     exitButton.setPreferredSize(
        new Dimension((closeIcon.getIconWidth() + 4), closeIcon.getIconHeight()));
     // Not focusable, so clicking it never takes focus from the default control.
     exitButton.setFocusable(false);
     exitButton.addActionListener(this);
     exitButton.setBorder(new EmptyBorder(0,0,0, 3));

     // The glue pushes the close button to the right edge.
     titlePanel.add(Box.createHorizontalGlue());
     titlePanel.add(exitButton);
      }

      // Width 0 keeps a long title from widening the dialog; the constructor reads only the
      // height.
      titlePanel.setPreferredSize(new Dimension(0, TITLE_HEIGHT));
   }

  /**
   * Create the body panel.
   */
   private void createBodyPanel() {
      messageLabel = new JLabel(message);
      messageLabel.setName("messageLabelId");
      messageLabel.setOpaque(true);

      messageIconLabel = new JLabel();
      messageIconLabel.setOpaque(false);
      messageIconLabel.setVerticalAlignment(SwingConstants.TOP);

      setIcon();

      scrollPane = new JScrollPane(messageLabel,
             ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
             ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setBorder(BorderFactory.createEmptyBorder());
      scrollPane.setBackground(OceanColor.coconut);
      messageLabel.setBackground(OceanColor.coconut);

      // The scroll pane can shrink no smaller than the icon.
      scrollPane.setMinimumSize(messageIconLabel.getPreferredSize());

      bodyPanel = new JPanel();
      bodyPanel.setName("bodyPanelId");
      bodyPanel.setBackground(OceanColor.coconut);
      bodyPanel.setLayout(new GridBagLayout());
      GridBagConstraints bodyConstraints = new GridBagConstraints();

      Dimension dim = scrollPane.getPreferredSize();
      // Adds the top and bottom insets of 32 each.
      dim.height += OBJECT_SPACING * 2;
      if (icon != ICON_NONE){
     bodyConstraints.weightx = 0.0;
     bodyConstraints.weighty = 1.0;
     bodyConstraints.insets = new Insets(OBJECT_SPACING, OBJECT_SPACING, OBJECT_SPACING, OBJECT_SPACING);
     bodyConstraints.anchor = GridBagConstraints.NORTHWEST;
     bodyConstraints.fill = GridBagConstraints.VERTICAL;
     bodyPanel.add(messageIconLabel, bodyConstraints);

     bodyConstraints.insets = new Insets(OBJECT_SPACING, 0, OBJECT_SPACING, OBJECT_SPACING);

     // Three gaps of 32: left of the icon, between icon and message, and right of the message.
     // Example: message 400x16 and icon 32x32 give 400+32+96 = 528 wide.
     dim.width += messageIconLabel.getPreferredSize().width + OBJECT_SPACING * 3;

     // When the icon is taller, the body grows by the difference. In the example, 16+64+16 = 96.
     if (messageIconLabel.getPreferredSize().height - messageLabel.getPreferredSize().height>0)
        dim.height += messageIconLabel.getPreferredSize().height - messageLabel.getPreferredSize().height;
      }
      else{
     bodyPanel.setPreferredSize(dim);
     bodyConstraints.insets = new Insets(OBJECT_SPACING, OBJECT_SPACING, OBJECT_SPACING, OBJECT_SPACING);
     // Two gaps of 32: left and right of the message.
     dim.width += OBJECT_SPACING * 2;
      }

      bodyConstraints.weightx = 1.0;
      // The message takes the extra vertical space only when it is taller than the icon label.
      if (messageLabel.getPreferredSize().height > messageIconLabel.getPreferredSize().height)
        bodyConstraints.weighty = 1.0;
      else
     bodyConstraints.weighty = 0.0;

      bodyConstraints.anchor = GridBagConstraints.NORTHWEST;
      bodyConstraints.fill = GridBagConstraints.BOTH;
      bodyPanel.add(scrollPane, bodyConstraints);

      // This final size is the one the constructor uses to size the dialog.
      bodyPanel.setPreferredSize(dim);
   }

  /**
   * Create the footer panel.
   */
   private void createFooterPanel() {
      //create the button panel
      createButtonPanel();

      footerPanel = new JPanel();
      footerPanel.setName("footerPanelId");
      footerPanel.setBackground(OceanColor.oyster);
      footerPanel.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray));
      footerPanel.setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();
      // LINE_END with weightx 1 pushes the button row to the trailing edge of the footer.
      constraints.anchor = GridBagConstraints.LINE_END;
      constraints.fill = GridBagConstraints.NONE;
      constraints.weightx = 1;
      constraints.weighty = 1;
      constraints.insets = new Insets(0, 6, 0, 6);
      footerPanel.add(buttonPanel, constraints);
      footerPanel.setPreferredSize(new Dimension(0, FOOTER_HEIGHT));
   }

  /**
   * Create the button panel.
   */
   private void createButtonPanel() {
      buttonPanel = new JPanel();
      buttonPanel.setName("buttonPanelId");
      buttonPanel.setBackground(OceanColor.oyster);
      // One row with as many columns as buttons, so every button gets the same width.
      buttonPanel.setLayout(new GridLayout(1, 0, 2, 7));
      setButtons();
   }

  /**
   * @inheritDoc
   */
   public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      // Every branch disposes the dialog, which releases the blocked setVisible call in the
      // constructor.
      if (source == okButton) {
         result = BUTTON_OK;
         dispose();
      }
      else if (source == cancelButton) {
         result = BUTTON_CANCEL;
         dispose();
      }
      else if (source == yesButton) {
         result = BUTTON_YES;
         dispose();
      }
      else if (source == noButton) {
         result = BUTTON_NO;
         dispose();
      }
      else if (source == retryButton) {
         result = BUTTON_RETRY;
         dispose();
      }
      else if (source == exitButton) {
         result = exitAction;
         dispose();
      }
      //Process escape key
      else if (source == getRootPane()) {
         result = exitAction;
         dispose();
      }
   }

   private static final Frame lookupFrameAncestor(Component component) {
      Frame frame = null;
      if (component != null) {
         // Returns null when the component is null or its window is not a Frame, for example
         // another dialog.
         Window window = SwingUtilities.getWindowAncestor(component);
         if (window instanceof Frame) {
            frame = (Frame) window;
         }
      }
      return frame;
   }

   /**
    * Stand-alone demo. Keys not listed below yield an empty label.
    */
   public static void main(String[] args){
      ResourceUtilities res = new ResourceUtilities(){
         public ImageIcon toImageIcon(Object value){
         return null;
         }

         public ImageIcon toImageIcon(String key){
         return new ImageIcon("H:\\tmp\\error.gif");
         }

         public String toString(String key){
         // == works here because the dialog passes string literals, which are interned.
         if (key=="general.ok")
            return "OK";
         if (key=="general.cancel")
            return "Cancel";
         if (key=="general.yes")
            return "Yes";
         if (key=="general.no")
            return "No";
         if (key=="general.buttons.retry")
            return "Retry";

         return "";
         }

     public String toString(String key, Object[] params){
       return null;
     }
      };

     String message = "A file with the name you specified already exists. Please enter a new name.";
     String title = "Test";
     createOceanMessageDialog(null, res, title, message, BUTTON_YES_NO_CANCEL, ICON_INFO, BUTTON_CANCEL, BUTTON_YES);
     // Reached only after the modal dialog has closed.
     System.exit(0);
   }
}
