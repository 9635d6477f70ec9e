/*
 * Swing component tests that run on the event dispatch thread after the Ocean defaults are
 * installed once for the whole class. Each test builds components without showing them, except the
 * frame test. It then checks text, sizes, positions, pixel colours or listener calls against fixed
 * expected values. Components that are never shown are laid out by hand, with setSize and
 * doLayout, before their geometry is checked.
 */
package com.syveno.swing;

import static com.syveno.TestSupport.action;
import static com.syveno.TestSupport.find;
import static com.syveno.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import com.syveno.swing.ocean.OceanFileView;
import com.syveno.swing.ocean.OceanHeaderPane;
import com.syveno.swing.ocean.OceanLinkButton;
import com.syveno.swing.ocean.OceanLookAndFeelManager;
import com.syveno.swing.ocean.OceanModeInfoPane;
import com.syveno.swing.ocean.OceanPane;
import com.syveno.swing.ocean.OceanSplitPane;
import com.syveno.swing.ocean.OceanTabWillChangeEvent;
import com.syveno.swing.ocean.OceanTabbedPane;
import com.syveno.swing.ocean.StatusBar;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ComponentsTest {

    @BeforeAll
    static void install() throws Exception {
        // The defaults must be installed before any component is created, because the split-pane
        // divider size and the spinner border checked later come from them.
        onEdt(OceanLookAndFeelManager::installDefaults);
    }

    @Test
    void tabbedPaneListenersCanVetoATabChange() throws Exception {
        onEdt(() -> {
            OceanTabbedPane tabs = new OceanTabbedPane();
            JLabel open = new JLabel("open");
            JLabel locked = new JLabel("locked");
            tabs.addTab("Open", open);
            tabs.addTab("Locked", locked);
            tabs.addTab("Other", new JLabel("other"));
            List<OceanTabWillChangeEvent> seen = new ArrayList<>();
            // The veto listener is registered first. The recording listener still receives the
            // cancelled event, which shows that a cancel does not stop delivery to later
            // listeners.
            tabs.addTabWillChangeListener(e -> {
                if (e.getNewTab() == locked) {
                    e.cancel();
                }
            });
            tabs.addTabWillChangeListener(seen::add);

            // The change to the locked tab is vetoed, so the selection stays on "Open".
            tabs.setSelectedIndex(1);
            assertEquals("Open", tabs.getCurrentTabName());
            assertSame(open, seen.get(0).getOldTab());
            assertTrue(seen.get(0).isCancelled());

            tabs.setSelectedIndex(2);
            assertEquals("Other", tabs.getCurrentTabName());
            // There are only three tabs, so index 7 throws.
            assertThrows(IndexOutOfBoundsException.class, () -> tabs.setSelectedIndex(7));
        });
    }

    @Test
    void oceanPaneAndModeInfoPaneHoldTheirParts() throws Exception {
        List<String> calls = new ArrayList<>();
        onEdt(() -> {
            OceanPane pane = new OceanPane("Queue");
            // The layout is applied to the inner panel returned by getPanel, not to the pane
            // itself, as the later assertion on getPanel().getLayout() shows.
            pane.setOceanPaneLayoutManager(new GridLayout(1, 2));
            JLabel left = new JLabel("left");
            pane.addToOceanPane(left);
            // Index 1 places "right" after "left" in the inner panel.
            pane.addToOceanPane(new JLabel("right"), null, 1);
            assertSame(pane.getPanel(), left.getParent());
            assertEquals(2, pane.getPanel().getComponentCount());
            assertInstanceOf(GridLayout.class, pane.getPanel().getLayout());
            OceanHeaderPane header = find(pane, OceanHeaderPane.class).get(0);
            assertEquals("Queue", header.getHeaderTitle());
            // The header's preferred height is expected to be 28 pixels.
            assertEquals(28, header.getPreferredSize().height);

            JPanel parent = new JPanel();
            // The info pane puts its link buttons, switch button and footer into the parent it is
            // given, so they are searched for in parent.
            OceanModeInfoPane info = new OceanModeInfoPane(parent);
            // With the flag true the expected text is "Help" followed by four spaces; with false
            // it is plain "About".
            info.addLinkButton(action("Help", calls), "Help", null, true);
            info.addLinkButton(action("About", calls), "About", null, false);
            info.setInfoDescription("Prints jobs");
            info.setSwitchButtonLayout(null, "Switch mode");
            List<OceanLinkButton> links = find(parent, OceanLinkButton.class);
            assertEquals("Help    ", links.get(0).getText());
            assertEquals("About", links.get(1).getText());
            // Only the clicked link's action runs, so calls holds just "Help".
            links.get(0).doClick();
            assertEquals(List.of("Help"), calls);
            assertEquals("Switch mode", info.getSwitchButton().getText());
            assertSame(parent, info.getSwitchButton().getParent());
            assertSame(parent, info.getFooterPanel().getParent());
            assertTrue(find(parent, JLabel.class).stream().anyMatch(l -> "Prints jobs".equals(l.getText())));
        });
    }

    @Test
    void labelsAndLinksShowTheirText() throws Exception {
        List<String> calls = new ArrayList<>();
        onEdt(() -> {
            HTMLLabel html = new HTMLLabel();
            // Even an empty text is wrapped in html tags. setFixedWidth(120) adds a div 120 pixels
            // wide around the text, and setFixedWidth(0) removes it again.
            assertEquals("<html></html>", html.getText());
            html.setText("a <b>b</b>");
            assertEquals("<html>a <b>b</b></html>", html.getText());
            html.setFixedWidth(120);
            assertEquals("<html><div width=\"120px\">a <b>b</b></div></html>", html.getText());
            html.setFixedWidth(0);
            assertEquals("<html>a <b>b</b></html>", html.getText());
            html.setEnabled(false);
            // Enabling and disabling switches the foreground between the look-and-feel's normal
            // and disabled label colours.
            assertEquals(UIManager.getDefaults().get("Label.disabledForeground"), html.getForeground());
            html.setEnabled(true);
            assertEquals(UIManager.getDefaults().get("Label.foreground"), html.getForeground());

            MultiLineLabel multi = new MultiLineLabel("one\ntwo");
            int lineHeight = multi.getFontMetrics(multi.getFont()).getHeight();
            // The newline splits the text into two lines. The expected size is 200 wide and two
            // line heights plus 4 high: with a 16-pixel line height that is 200 by 36.
            assertEquals(new Dimension(200, 2 * lineHeight + 4), multi.getPreferredSize());
            multi.setText("wraps words that do not fit on one line");
            // At 40 pixels wide the words must wrap onto more than three lines.
            multi.setPreferredWidth(40);
            assertTrue(multi.getPreferredSize().height > 3 * lineHeight);
            // painting clears what was there before
            multi.setSize(40, 20);
            BufferedImage painted = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
            multi.paint(painted.createGraphics());
            // A new TYPE_INT_RGB image starts black, so finding the background colour at (1,1)
            // shows that paint filled the area first.
            assertEquals(multi.getBackground().getRGB(), painted.getRGB(1, 1));

            OceanLinkButton link = new OceanLinkButton("Details", null);
            assertEquals("Details", link.getText());
            assertEquals(Cursor.HAND_CURSOR, link.getCursor().getType());

            UnderlinedButton underlined = new UnderlinedButton(action("Open", calls));
            assertEquals("Open", underlined.getText());
            underlined.doClick();
            assertEquals(List.of("Open"), calls);
        });
    }

    @Test
    void statusBarPlacesItemsAtTheirEdgeAndRefusesABadOne() throws Exception {
        onEdt(() -> {
            StatusBar bar = new StatusBar();
            JLabel leading = new JLabel("leading");
            JLabel center = new JLabel("center");
            JLabel trailing = new JLabel("trailing");
            JLabel version = new JLabel("v2.1");
            // Items are added with the StatusBar edge constants, and two of them share the
            // trailing edge.
            bar.addStatusBarItem(leading, StatusBar.LEADING);
            bar.addStatusBarItem(center, StatusBar.CENTER);
            bar.addStatusBarItem(trailing, StatusBar.TRAILING);
            bar.addStatusBarItem(version, StatusBar.TRAILING);
            // The bar is never shown, so it has no automatic validation. It is given a size and
            // laid out recursively by hand.
            bar.setSize(600, 40);
            layoutAll(bar);
            // Items may sit inside nested panels, so each item's origin is converted to the bar's
            // coordinates before comparing.
            Point l = javax.swing.SwingUtilities.convertPoint(leading, 0, 0, bar);
            Point c = javax.swing.SwingUtilities.convertPoint(center, 0, 0, bar);
            Point t = javax.swing.SwingUtilities.convertPoint(trailing, 0, 0, bar);
            Point v = javax.swing.SwingUtilities.convertPoint(version, 0, 0, bar);
            assertTrue(l.x < c.x && c.x < t.x);
            assertEquals(t.y, v.y);
            // The second trailing item follows the first on the same row without overlapping. It
            // ends past x = 550 of the 600-pixel bar and stays within the bar's height.
            assertTrue(t.x + trailing.getWidth() <= v.x);
            assertTrue(v.x + version.getWidth() > 550 && v.y + version.getHeight() <= bar.getHeight());

            bar.removeStatusBarItem(center);
            assertNull(center.getParent());
            // 3 is not one of the edge constants used above and is refused.
            assertThrows(IllegalArgumentException.class, () -> bar.addStatusBarItem(new JLabel(), 3));
        });
    }

    /**
     * Works top down: a container sets its children's bounds before the children lay out their own
     * contents.
     */
    private static void layoutAll(java.awt.Container container) {
        container.doLayout();
        for (java.awt.Component child : container.getComponents()) {
            if (child instanceof java.awt.Container) {
                layoutAll((java.awt.Container) child);
            }
        }
    }

    @Test
    void layoutAndTableHelpers() throws Exception {
        onEdt(() -> {
            // PositionLayout(200, 100) gives the panel a preferred size of 200 by 100 whatever
            // children it holds. The constraints are "x;y" strings.
            JPanel panel = new JPanel(new PositionLayout(200, 100));
            JLabel topLeft = new JLabel();
            JLabel bottomRight = new JLabel();
            JLabel unplaced = new JLabel();
            topLeft.setPreferredSize(new Dimension(30, 10));
            bottomRight.setPreferredSize(new Dimension(30, 10));
            panel.add(topLeft, "10;5");
            // The test expects (70, 10) for this item. Those numbers equal the absolute offsets
            // minus the 30 by 10 preferred size: 100 - 30 and 20 - 10.
            panel.add(bottomRight, "-100;-20");
            // A constraint that is not two numbers leaves the component unplaced at size 0 by 0.
            panel.add(unplaced, "nowhere");
            assertEquals(new Dimension(200, 100), panel.getPreferredSize());
            panel.setSize(200, 100);
            panel.doLayout();
            assertEquals(new Point(10, 5), topLeft.getLocation());
            assertEquals(new Point(70, 10), bottomRight.getLocation());
            assertEquals(new Dimension(0, 0), unplaced.getSize());
            // Removing a component does not move the remaining one.
            panel.remove(topLeft);
            panel.doLayout();
            assertEquals(new Point(70, 10), bottomRight.getLocation());

            // The flags true, false, true, false give 2-pixel insets at the top and right only.
            // The second call shows that the Insets passed in have their values of 9 replaced.
            ExtendedLineBorder border = new ExtendedLineBorder(Color.red, 2, true, false, true, false);
            assertEquals(new Insets(2, 0, 0, 2), border.getBorderInsets(panel));
            assertEquals(new Insets(2, 0, 0, 2), border.getBorderInsets(panel, new Insets(9, 9, 9, 9)));
            BufferedImage image = new BufferedImage(60, 50, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            // A 3-pixel border on the 40 by 30 rectangle at (10,10). Rows 10 to 12 are red and row
            // 13 keeps the image's initial black; the bottom and right edges are checked the same
            // way, inward from 39 and 49.
            new ExtendedLineBorder(Color.red, 3, true, true, true, true).paintBorder(panel, g, 10, 10, 40, 30);
            g.dispose();
            for (int i = 0; i <= 3; i++) {
                int expected = i < 3 ? Color.red.getRGB() : Color.black.getRGB();
                assertEquals(expected, image.getRGB(30, 10 + i), "top " + i);
                assertEquals(expected, image.getRGB(10 + i, 25), "left " + i);
                assertEquals(expected, image.getRGB(30, 39 - i), "bottom " + i);
                assertEquals(expected, image.getRGB(49 - i, 25), "right " + i);
            }

            String[] names = {"Name", "Copies"};
            // The model has 2 rows, column classes String and Integer, and the names array.
            SimpleTableModel model = new SimpleTableModel(2, new Class<?>[] {String.class, Integer.class}, names);
            assertEquals(2, model.getRowCount());
            assertEquals(Integer.class, model.getColumnClass(1));
            // No column is editable by default. setEditableColumns then makes only column 1
            // editable.
            assertFalse(model.isCellEditable(0, 1));
            model.setEditableColumns(new int[] {1}, true);
            assertTrue(model.isCellEditable(0, 1));
            assertFalse(model.isCellEditable(0, 0));

            JTable table = new JTable(model);
            TableHeaderCellRenderer renderer = new TableHeaderCellRenderer(Color.yellow);
            // Row -1 stands for the header. The renderer is expected to put a space before the
            // text and to use the colour it was given as the background.
            JLabel cell = (JLabel) renderer.getTableCellRendererComponent(table, "Name", false, false, -1, 0);
            assertEquals(" Name", cell.getText());
            assertEquals(Color.yellow, cell.getBackground());

            // A shorter names array renames only column 0: column 1 keeps "Copies", the row count
            // stays 2, and the caller's original array still reads "Name".
            model.setColumnNames(new String[] {"Job"});
            assertEquals("Job", table.getColumnModel().getColumn(0).getHeaderValue());
            assertEquals("Copies", table.getColumnName(1));
            assertEquals(2, model.getRowCount());
            assertEquals("Name", names[0]);
        });
    }

    @Test
    void splitPaneSpinnerAndFileViewUseTheOceanDefaults(@TempDir Path folder) throws Exception {
        // The file is written with content so that it exists as a regular file beside the folder.
        File file = Files.writeString(folder.resolve("job.pdf"), "x").toFile();
        onEdt(() -> {
            OceanSplitPane split = new OceanSplitPane(OceanSplitPane.HORIZONTAL_SPLIT, new JLabel("a"), new JLabel("b"));
            // The divider size of 5 comes from the installed Ocean defaults.
            assertEquals(5, split.getDividerSize());

            JSpinner spinner = new JSpinner();
            LineBorder editorBorder = (LineBorder) ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().getBorder();
            // Rebuilding the colour from getRGB reduces it to a plain Color holding only its ARGB
            // value before it is compared with white.
            assertEquals(Color.white, new Color(editorBorder.getLineColor().getRGB()));
            spinner.setEditor(new JSpinner.NumberEditor(spinner));
            // An editor set later gets the same kind of border as the default editor.
            assertSame(editorBorder.getClass(),
                    ((JSpinner.DefaultEditor) spinner.getEditor()).getTextField().getBorder().getClass());

            // getFileView is expected to return one shared instance.
            OceanFileView view = OceanFileView.getFileView();
            assertSame(view, OceanFileView.getFileView());
            // The folder is traversable and the plain file is not. Both the description and the
            // name of the file are its file name.
            assertEquals(Boolean.TRUE, view.isTraversable(folder.toFile()));
            assertEquals(Boolean.FALSE, view.isTraversable(file));
            assertEquals("job.pdf", view.getDescription(file));
            assertEquals("job.pdf", view.getName(file));
            assertNotNull(view.getTypeDescription(folder.toFile()));
        });
    }

    @Test
    void windowHelpersFindTheWindowAndCentreIt() throws Exception {
        onEdt(() -> {
            JFrame frame = new JFrame();
            JPanel panel = new JPanel();
            JLabel label = new JLabel("x");
            panel.add(label);
            frame.add(panel);
            assertSame(frame, AppletUtilities.getFirstWindowParent(label));
            assertSame(frame, AppletUtilities.getTopFrame(label));
            assertSame(frame, FrameUtilities.getTopFrame(label));
            assertSame(frame, FrameUtilities.getFirstWindowParent(label));
            // A label that has never been added to a window has no window parent.
            assertNull(FrameUtilities.getFirstWindowParent(new JLabel()));

            // The wait cursor set on the panel is seen by the label inside it, and the default
            // cursor restores it.
            AppletUtilities.setCursor(AppletUtilities.WAIT_CURSOR, panel);
            assertEquals(Cursor.WAIT_CURSOR, label.getCursor().getType());
            AppletUtilities.setCursor(AppletUtilities.DEFAULT_CURSOR, panel);
            assertEquals(Cursor.DEFAULT_CURSOR, label.getCursor().getType());

            frame.setBounds(40, 30, 400, 300);
            // The frame must be showing, because getLocationOnScreen throws for a component that
            // is not on screen.
            frame.setVisible(true);
            JFrame child = new JFrame();
            child.setSize(100, 50);
            FrameUtilities.centerFrame(child, frame);
            Point origin = frame.getLocationOnScreen();
            // Centring is measured from the parent's on-screen origin: (400 - 100) / 2 = 150 and
            // (300 - 50) / 2 = 125. centerFrame is also expected to make the child visible.
            assertEquals(new Point(origin.x + 150, origin.y + 125), child.getLocation());
            assertTrue(child.isVisible());
            child.dispose();
            frame.dispose();

            // The same path prefix gives the same loader. Icons are loaded relative to that
            // prefix, and a missing file gives null instead of an exception.
            IconLoader loader = IconLoader.getInstance("com/syveno/swing/ocean/icons/");
            assertSame(loader, IconLoader.getInstance("com/syveno/swing/ocean/icons/"));
            ImageIcon close = loader.loadIcon("close.gif");
            assertEquals(16, close.getIconWidth());
            assertNull(loader.loadIcon("missing.gif"));
        });
    }
}
