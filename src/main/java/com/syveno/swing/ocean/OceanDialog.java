/*
 * Undecorated dialog, modal unless told otherwise, that draws its own title bar with a title label
 * and a close button. The real content pane, reached only through super.getContentPane, gets a
 * 4-pixel line border, the title bar in its north slot and an inner panel in its center.
 * getContentPane and setContentPane work only on that inner panel. Resizing the title bar
 * repositions the label and close button. The close button turns the default close operation into
 * a posted WINDOW_CLOSING event, and moving and resizing are handed to UndecoratedWindowHandler.
 */
package com.syveno.swing.ocean;

import com.syveno.javafx.ocean2.OpsWindow;
import com.syveno.swing.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;

public class OceanDialog extends JDialog {
    static {
        // Runs once when the class loads, so the look-and-feel defaults exist before any dialog
        // builds its components.
        OceanLookAndFeelManager.installDefaults();
    }

    private Container mContentPane = null;
    private JButton mClose = null;
    private JLabel mTitleLabel = null;
    private JPanel mTitleBar = null;
    private ImageIcon mCloseIcon = null;

    /**
     * Colour of the 4-pixel outer border. It is static, so every dialog shares it.
     */
    private static Color sBackColor = new Color(0, 43, 94);

    /**
     * Constructors that take no title pass an empty one, and those that take no modal flag make
     * the dialog modal. The same holds for the Dialog-parent variants.
     */
    public OceanDialog(Frame parentFrame, boolean modal) {
        this(parentFrame, "", modal);
    }

    public OceanDialog(Frame parentFrame) {
        this(parentFrame, "", true);
    }

    public OceanDialog(Frame parentFrame, String title) {
        this(parentFrame, title, true);
    }

    public OceanDialog(Frame parentFrame, String title, boolean modal) {
        super(parentFrame, title, modal);
        initDialog(title);
    }

    public OceanDialog(Dialog parentDialog, boolean modal) {
        this(parentDialog, "", modal);
    }

    public OceanDialog(Dialog parentDialog) {
        this(parentDialog, "", true);
    }

    public OceanDialog(Dialog parentDialog, String title) {
        this(parentDialog, title, true);
    }

    public OceanDialog(Dialog parentDialog, String title, boolean modal) {
        super(parentDialog, title, modal);
        initDialog(title);
    }

    private void initDialog(String title) {
        // Must be set before the dialog becomes displayable. The title bar built below stands in
        // for native decorations.
        setUndecorated(true);

        IconLoader loader = IconLoader.getInstance("com/syveno/swing/ocean/icons/");
        mCloseIcon = loader.loadIcon("close.gif");

        mContentPane = new JPanel();
        ((JPanel)mContentPane).setOpaque(false);
        super.getContentPane().setBackground(Color.lightGray);
        super.getContentPane().add(mContentPane);
        Border border = new LineBorder(sBackColor, 4);
        // The border is applied only when the root content pane is a JPanel.
        if (super.getContentPane() instanceof JPanel) {
            JPanel c = (JPanel)super.getContentPane();
            c.setBorder(border);
        }
        super.getContentPane().setLayout(new BorderLayout());

        mTitleBar = new JPanel();
        mTitleBar.setPreferredSize(new Dimension(50, 30));
        mTitleBar.setBackground(OceanColor.mermaid);
        mTitleBar.setBorder(new MatteBorder(0, 0, 1, 0, OceanColor.bamboo));
        // Null layout: updateLayout gives the label and close button absolute bounds.
        mTitleBar.setLayout(null);

        mTitleLabel = new JLabel(title);
        Font titleFont = mTitleLabel.getFont();
        titleFont = titleFont.deriveFont(11.5f);
        titleFont = titleFont.deriveFont(Font.BOLD);
        mTitleLabel.setFont(titleFont);
        mTitleLabel.setForeground(OceanColor.algae);

        mClose = new OceanFrameButton(mCloseIcon);

        mTitleBar.add(mTitleLabel);
        mTitleBar.add(mClose);

        ActionHandler handler = new ActionHandler();
        mClose.addActionListener(handler);

        super.getContentPane().add(mTitleBar, BorderLayout.NORTH);
        super.getContentPane().add(mContentPane, BorderLayout.CENTER);
        // Default size of 800x600, which callers may change after construction.
        setSize(new Dimension(800, 600));

        // The bar's width is known only after layout, so the close button is placed again on every
        // resize of the bar.
        mTitleBar.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                updateLayout();
            }
        });

        // After any mouse release on the dialog, the real content pane is invalidated, laid out
        // and validated again.
        super.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent m) {
                OceanDialog.super.getContentPane().invalidate();
                doLayout();
                validate();
            }

            // Restores the default cursor when the pointer leaves, so a cursor chosen while over
            // the border does not stay set.
            public void mouseExited(MouseEvent e) {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        });

        // This first call runs while the title bar is still zero wide, which gives the close
        // button a negative x until the first resize event.
        updateLayout();

        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                getRootPane().repaint();
            }
        });

        // The preferred height, 30 from the size set above, not a laid-out height.
        int titleBarHeight = mTitleBar.getPreferredSize().height;

        // Lets the undecorated dialog be moved and resized by its border and title bar
        UndecoratedWindowHandler.createWindowHandler(this, 4, 4, titleBarHeight, 4, 4);
    }

    /**
     * The title is kept in the label, which getTitle reads. The label is laid out again because
     * its bounds follow its preferred width.
     */
    public void setTitle(String title) {
        mTitleLabel.setText(title);
        updateLayout();
    }

    public String getTitle() {
        return mTitleLabel.getText();
    }

    /**
     * Because getContentPane returns the inner panel, both layouts and the list go into that
     * panel, not into the real content pane.
     */
    public static void main(String[] args) {
        OceanDialog frame = new OceanDialog(new Frame());
        frame.setSize(800, 600);
        frame.getContentPane().setLayout(new GridLayout(1, 1));
        JList<Object> liste = new JList<>();
        liste.setModel(new DefaultListModel<Object>());
        for (int i = 0; i < 10; i++) {
            ((DefaultListModel)liste.getModel()).addElement("coucou" + i);
        }

        frame.getContentPane().setLayout(new BorderLayout());
        frame.getContentPane().add(liste, BorderLayout.EAST);

        frame.setVisible(true);
    }

    /**
     * Returns the inner panel rather than the root pane's content pane, so components added by
     * callers never displace the title bar.
     */
    public Container getContentPane() {
        return mContentPane;
    }

    /**
     * Replaces only the center component of the real content pane. The title bar stays in the
     * north slot.
     */
    public void setContentPane(Container contentPane) {
        super.getContentPane().remove(mContentPane);
        mContentPane = contentPane;
        super.getContentPane().add(mContentPane, BorderLayout.CENTER);
    }

    /**
     * Example: with an 800-pixel title bar and a 20-pixel-wide close button, the button lands at x
     * = 800 - 20 - 3 = 777, y = 3. The label always sits at (10, 6) at its preferred size.
     */
    private void updateLayout() {
        Dimension dim = mTitleBar.getSize();
        Dimension buttonDim = mClose.getPreferredSize();

        Dimension titleDim = mTitleLabel.getPreferredSize();

        mTitleLabel.setBounds(10, 6, titleDim.width, titleDim.height);
        mClose.setBounds(dim.width - buttonDim.width - 3, 3, buttonDim.width, buttonDim.height);

        validate();
    }

    /**
     * Posted to the system event queue, so window listeners run later on the event dispatch
     * thread, not inside this call.
     */
    private void sendWindowClosingEvent() {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
            new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }

    /**
     * Every dispose, including the one triggered by the close button, also calls
     * OpsWindow.enableMainStage afterwards.
     */
    public void dispose() {
        super.dispose();
        OpsWindow.enableMainStage();
    }

    /**
     * Reacts only to the close button. Every branch posts WINDOW_CLOSING: HIDE_ON_CLOSE hides the
     * dialog before posting, while DISPOSE_ON_CLOSE and EXIT_ON_CLOSE post it before disposing or
     * exiting.
     */
    private class ActionHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (source == mClose) {
                int action = OceanDialog.super.getDefaultCloseOperation();
                switch (action) {
                case WindowConstants.DO_NOTHING_ON_CLOSE:
                    sendWindowClosingEvent();
                    break;
                case WindowConstants.HIDE_ON_CLOSE:
                    OceanDialog.super.setVisible(false);
                    sendWindowClosingEvent();
                    break;
                case WindowConstants.DISPOSE_ON_CLOSE:
                    sendWindowClosingEvent();
                    dispose();
                    break;
                case WindowConstants.EXIT_ON_CLOSE:
                    sendWindowClosingEvent();
                    System.exit(0);
                    break;
                }
            }
        }
    }

    /**
     * After the soft bevel, paints the pixels at (0,0) and (width-1,height-1) in a brighter shade
     * of the component's background.
     */
    public class UndecoratedSoftBorder extends SoftBevelBorder {
        public UndecoratedSoftBorder(int type) {
            super(type);
        }

        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            super.paintBorder(c, g, x, y, width, height);
            Color color = c.getBackground().brighter();
            g.setColor(color);
            g.drawLine(0, 0, 0, 0);
            g.drawLine(width - 1, height - 1, width - 1, height - 1);
        }
    }
}
