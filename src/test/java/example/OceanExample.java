/*
 * Builds a runnable framework window from the Ocean classes. The window has a product-name image,
 * two views wrapped in OceanPane, a status bar item and a toolbar whose Delete button opens a
 * yes/no message box. Everything is built inside invokeLater on the event dispatch thread, and
 * both views are added before showView selects one and the window is shown.
 */
package example;

import com.syveno.swing.OceToolbar;
import com.syveno.swing.ToolbarButton;
import com.syveno.swing.ocean.OceanFramework;
import com.syveno.swing.ocean.OceanFrameworkView;
import com.syveno.swing.ocean.OceanMessageDialog;
import com.syveno.swing.ocean.OceanPane;
import com.syveno.swing.ocean.StatusBar;
import com.syveno.util.resources.ResourceUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/** A small program built on the library: a framework window with two views. */
public class OceanExample {

    /** Texts of the message box's buttons. */
    static class Resources implements ResourceUtilities {
        /**
         * No icons are supplied; the dialog below asks for no icon.
         */
        public ImageIcon toImageIcon(Object value) {
            return null;
        }

        public ImageIcon toImageIcon(String key) {
            return null;
        }

        /**
         * Returns the last dot-separated part of the key in upper case, so a.b.yes gives YES. A
         * key without a dot is upper-cased whole, because lastIndexOf returns -1.
         */
        public String toString(String key) {
            return key.substring(key.lastIndexOf('.') + 1).toUpperCase();
        }

        /**
         * The parameters are ignored and the key alone picks the text.
         */
        public String toString(String key, Object[] params) {
            return toString(key);
        }
    }

    /**
     * Wraps the content in an OceanPane titled with the view name, with a BorderLayout that puts
     * the content in its centre.
     */
    static OceanFrameworkView view(String name, JComponent content) {
        OceanPane pane = new OceanPane(name);
        pane.setOceanPaneLayoutManager(new BorderLayout());
        pane.addToOceanPane(content, BorderLayout.CENTER);
        return new OceanFrameworkView() {
            public String getName() {
                return name;
            }

            public ImageIcon getNavigationBarIcon(int iconType) {
                return null;
            }

            public JComponent getView() {
                return pane;
            }
        };
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            // The product name is drawn in white onto a transparent 140x30 image, which is passed
            // to the framework's constructor.
            BufferedImage productName = new BufferedImage(140, 30, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = productName.createGraphics();
            g.setColor(Color.white);
            g.drawString("Example", 4, 20);
            g.dispose();
            OceanFramework framework = new OceanFramework(productName);
            framework.setTitle("Example");
            framework.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

            OceToolbar toolbar = new OceToolbar("Jobs", null, new ActionMap());
            ToolbarButton delete = new ToolbarButton("Delete");
            // Each click builds a new message dialog over the framework window, with yes and no
            // buttons and no icon.
            delete.addActionListener(e -> OceanMessageDialog.createOceanMessageDialog(framework, new Resources(),
                    "Delete", "Delete the selected job?", OceanMessageDialog.BUTTON_YES_NO,
                    OceanMessageDialog.ICON_NONE, OceanMessageDialog.BUTTON_NO, OceanMessageDialog.BUTTON_NONE));
            toolbar.addButton(delete);
            // A JLabel serves as the container here: once given a layout, it holds the toolbar
            // above the job list.
            JLabel jobsContent = new JLabel();
            jobsContent.setLayout(new BorderLayout());
            jobsContent.add(toolbar, BorderLayout.NORTH);
            jobsContent.add(new JList<>(new String[] {"flyer.pdf", "poster.pdf"}), BorderLayout.CENTER);

            OceanFrameworkView jobs = view("Jobs", jobsContent);
            framework.addView(jobs);
            framework.addView(view("Printers", new JLabel("No printer")));
            framework.getStatusBar().addStatusBarItem(new JLabel("Ready"), StatusBar.LEADING);
            // Selects the jobs view before the window is shown for the first time.
            framework.showView(jobs);
            // Passing null centres the window on the screen.
            framework.setLocationRelativeTo(null);
            framework.setVisible(true);
        });
    }
}
