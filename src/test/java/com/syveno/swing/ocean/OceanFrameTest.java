/*
 * Exercises OceanFrame's own title bar, close button, moving and resizing, and where
 * UndecoratedFrame places its title. showOceanFrame builds and shows a titled frame from an 80 by
 * 20 image and stores it in frame, so that disposeFrame releases it after the test. The
 * undecorated test stores its own frame there. Mouse events go straight to the window in window
 * coordinates. The resize test waits for each size before going on, and SwingUtilitiesCheck tells
 * whether one component ends above where another begins.
 */
package com.syveno.swing.ocean;

import static com.syveno.TestSupport.find;
import static com.syveno.TestSupport.onEdt;
import static com.syveno.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class OceanFrameTest {

    /**
     * Disposed after each test; every test must set it, or disposeFrame throws
     * NullPointerException.
     */
    private JFrame frame;

    @AfterEach
    void disposeFrame() throws Exception {
        onEdt(() -> frame.dispose());
    }

    private OceanFrame showOceanFrame() throws Exception {
        OceanFrame oceanFrame = onEdt(() -> {
            OceanFrame f = new OceanFrame(new BufferedImage(80, 20, BufferedImage.TYPE_INT_ARGB));
            // The title's text width also sets the minimum width checked in the drag test.
            f.setTitle("Ocean");
            f.setLocation(50, 50);
            f.getContentPane().add(new JLabel("content"));
            f.setVisible(true);
            return f;
        });
        frame = oceanFrame;
        return oceanFrame;
    }

    @Test
    void oceanFrameHasItsTitleBarButtonsAndMenuBarAndCloseFollowsTheDefaultOperation() throws Exception {
        OceanFrame f = showOceanFrame();
        AtomicBoolean closing = new AtomicBoolean();
        onEdt(() -> {
            JMenuBar menuBar = new JMenuBar();
            menuBar.add(new JMenu("File"));
            f.setJMenuBar(menuBar);
            f.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    closing.set(true);
                }
            });
            f.validate();
            // the title bar is as high as the ocean image and holds the buttons and the menu bar
            assertEquals(52, menuBar.getParent().getHeight());
            // The menu bar's bottom edge lies 2 pixels past its parent's height, so in a 52-pixel
            // bar it ends at 54.
            assertEquals(menuBar.getParent().getHeight() + 2, menuBar.getY() + menuBar.getHeight());
            assertTrue(SwingUtilitiesCheck.isAbove(menuBar.getParent(), f.getContentPane()));
            // The third button shares the menu bar's parent, lies to the right of the second, and
            // closes the frame when clicked.
            List<OceanFrameButton> buttons = find(f.getRootPane(), OceanFrameButton.class);
            assertEquals(3, buttons.size());
            assertSame(menuBar.getParent(), buttons.get(2).getParent());
            assertTrue(buttons.get(2).getX() > buttons.get(1).getX());

            f.setResizable(false);
            // Turning resizing off disables the second button.
            assertFalse(buttons.get(1).isEnabled());

            f.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
            // HIDE_ON_CLOSE leaves the frame displayable; the later DISPOSE_ON_CLOSE click
            // releases it.
            buttons.get(2).doClick();
            assertFalse(f.isVisible());
            assertTrue(f.isDisplayable());

            f.setVisible(true);
            f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            buttons.get(2).doClick();
            assertFalse(f.isDisplayable());
        });
        // The close clicks are expected to fire windowClosing, which is waited for after the onEdt
        // block.
        assertTrue(waitFor(closing::get));
    }

    private static void mouse(Window window, int id, int x, int y) {
        // A move carries no buttons; press, drag and release carry button 1 held down.
        int modifiers = id == MouseEvent.MOUSE_MOVED ? 0 : MouseEvent.BUTTON1_DOWN_MASK;
        window.dispatchEvent(new MouseEvent(window, id, System.currentTimeMillis(), modifiers, x, y, 1, false,
                MouseEvent.BUTTON1));
    }

    /** Moves the pointer to a point, presses there and drags to another. */
    private static void dragFrom(Window window, int x, int y, int toX, int toY) {
        // The move comes first, so the frame has seen the pointer at the press point before the
        // press.
        mouse(window, MouseEvent.MOUSE_MOVED, x, y);
        mouse(window, MouseEvent.MOUSE_PRESSED, x, y);
        mouse(window, MouseEvent.MOUSE_DRAGGED, toX, toY);
    }

    @Test
    void draggingTheTitleBandMovesAndDraggingAnEdgeResizesDownToTheMinimum() throws Exception {
        OceanFrame f = showOceanFrame();
        onEdt(() -> {
            Point start = f.getLocation();
            // A press at y 20, inside the title band, dragged by (30, 25) moves the frame by the
            // same amount.
            dragFrom(f, 100, 20, 130, 45);
            mouse(f, MouseEvent.MOUSE_RELEASED, 130, 45);
            assertEquals(new Point(start.x + 30, start.y + 25), f.getLocation());

            // With moving turned off, the same drag leaves the location unchanged.
            f.setMovable(false);
            dragFrom(f, 100, 20, 160, 60);
            mouse(f, MouseEvent.MOUSE_RELEASED, 160, 60);
            assertEquals(new Point(start.x + 30, start.y + 25), f.getLocation());

            // below the title band nothing is dragged
            f.setMovable(true);
            dragFrom(f, 100, 200, 160, 260);
            mouse(f, MouseEvent.MOUSE_RELEASED, 160, 260);
            assertEquals(new Point(start.x + 30, start.y + 25), f.getLocation());

            // Pressing 2 pixels inside the bottom-right corner and dragging 40 right and 20 down
            // resizes the frame. The expected 840 by 620 is a starting 800 by 600 plus the drag.
            dragFrom(f, f.getWidth() - 2, f.getHeight() - 2, f.getWidth() + 38, f.getHeight() + 18);
        });
        // the window system reports each new size back: let it settle before the next drag
        assertTrue(waitFor(() -> f.getSize().equals(new Dimension(840, 620))));
        FontMetrics metrics = f.getFontMetrics(f.getFont());
        // The smallest size the resize allows is the title's text width plus 100, by 50 high; a
        // text width of 40 gives 140 by 50.
        Dimension minimum = new Dimension(metrics.stringWidth("Ocean") + 100, 50);
        onEdt(() -> {
            // Continues the same drag far past the top-left corner, so the size is held at the
            // minimum.
            mouse(f, MouseEvent.MOUSE_DRAGGED, -2000, -2000);
            mouse(f, MouseEvent.MOUSE_RELEASED, -2000, -2000);
        });
        assertTrue(waitFor(() -> f.getSize().equals(minimum)));
        // The pause lets late size reports arrive, and the size must still be the minimum
        // afterwards.
        Thread.sleep(300);
        onEdt(() -> {
            assertEquals(minimum, f.getSize());
            // With resizing off, a corner drag leaves the size unchanged.
            f.setResizable(false);
            dragFrom(f, f.getWidth() - 2, f.getHeight() - 2, f.getWidth() + 100, f.getHeight() + 100);
            assertEquals(minimum, f.getSize());
        });
    }

    @Test
    void undecoratedFrameShowsItsTitleAboveOrOverTheContentAndClosesWithItsButton() throws Exception {
        onEdt(() -> {
            // The constructor title stays the window's own title, while a later setTitle changes
            // only the shown label; the two asserts below check both.
            UndecoratedFrame above = new UndecoratedFrame("Task title");
            frame = above;
            above.setTitle("Shown title");
            above.getContentPane().add(new JLabel("content"));
            above.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            above.setVisible(true);
            above.validate();
            List<JLabel> labels = find(above.getRootPane(), JLabel.class);
            assertEquals("Shown title", labels.get(0).getText());
            assertEquals("Task title", ((java.awt.Frame) above).getTitle());
            assertTrue(SwingUtilitiesCheck.isAbove(labels.get(0).getParent(), above.getContentPane()));

            // With true, the title panel is transparent and both it and the content pane start at
            // y 0, so the title lies over the content.
            UndecoratedFrame merged = new UndecoratedFrame("Merged", true);
            merged.setSize(300, 200);
            merged.validate();
            JLabel mergedTitle = find(merged.getRootPane(), JLabel.class).get(0);
            assertFalse(mergedTitle.getParent().isOpaque());
            assertEquals(0, mergedTitle.getParent().getY());
            assertEquals(0, merged.getContentPane().getY());
            JPanel replacement = new JPanel();
            merged.setContentPane(replacement);
            // A replacement content pane goes into the same container as the title panel.
            assertSame(mergedTitle.getParent().getParent(), replacement.getParent());
            merged.dispose();

            // Clicking the first frame button closes above under DISPOSE_ON_CLOSE; the wait after
            // the block checks this.
            find(above.getRootPane(), OceanFrameButton.class).get(0).doClick();
        });
        assertTrue(waitFor(() -> !frame.isDisplayable()));
    }

    /** Compares positions on screen of two showing or laid-out components. */
    static final class SwingUtilitiesCheck {
        static boolean isAbove(java.awt.Component upper, java.awt.Component lower) {
            // Both origins are converted to their own root's coordinates, so the comparison only
            // holds meaning when the two components share a root.
            Point a = javax.swing.SwingUtilities.convertPoint(upper, 0, 0, javax.swing.SwingUtilities.getRoot(upper));
            Point b = javax.swing.SwingUtilities.convertPoint(lower, 0, 0, javax.swing.SwingUtilities.getRoot(lower));
            // True when upper's bottom edge is at or above lower's top: upper at y 0 with height
            // 52 and lower at y 52 gives true.
            return a.y + upper.getHeight() <= b.y;
        }
    }
}
