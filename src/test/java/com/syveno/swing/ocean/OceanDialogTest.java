/*
 * Exercises the ocean package dialogs and UtilityDialog: the close button under each default close
 * operation, centering on a parent, on the screen and in a placeholder panel, the answers of
 * OceanMessageDialog, and the turning wheel of OceanUndefinedProgressDialog.
 * createOceanMessageDialog returns only once its box is answered. For that reason, answer opens
 * each box from a later event-queue task and waits until it is showing. It then acts on the box on
 * the event thread and reads the returned value from a CompletableFuture. RESOURCES answers the
 * dialog's resource lookups with upper-cased key endings and a blank icon.
 */
package com.syveno.swing.ocean;

import static com.syveno.TestSupport.find;
import static com.syveno.TestSupport.onEdt;
import static com.syveno.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import com.syveno.TestSupport;
import com.syveno.swing.UtilityDialog;
import com.syveno.util.resources.ResourceUtilities;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OceanDialogTest {

    @BeforeAll
    static void startOpsWindow() throws Exception {
        // OceanDialog.dispose shows the OpsWindow again, so the program builds one first
        TestSupport.opsWindow(false);
    }

    @Test
    void oceanDialogCloseButtonFollowsTheDefaultCloseOperation() throws Exception {
        AtomicBoolean closing = new AtomicBoolean();
        OceanDialog dialog = onEdt(() -> {
            // A non-modal dialog on a fresh Frame. The window listener records windowClosing,
            // which the close button fires even when DO_NOTHING_ON_CLOSE keeps the dialog open.
            OceanDialog d = new OceanDialog(new Frame(), "Settings", false);
            d.getContentPane().add(new JLabel("inner"));
            d.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    closing.set(true);
                }
            });
            d.setVisible(true);
            d.validate();
            return d;
        });
        onEdt(() -> {
            assertEquals("Settings", dialog.getTitle());
            // getContentPane hands out an inner panel, not the root pane's own content pane.
            assertNotSame(dialog.getRootPane().getContentPane(), dialog.getContentPane());
            JButton close = find(dialog.getRootPane(), OceanFrameButton.class).get(0);
            // The close button's right edge sits 4 + 4 + 3 = 11 pixels in from the dialog's right
            // edge; a 300-pixel-wide dialog puts it at 289.
            assertEquals(dialog.getWidth() - 4 - 4 - 3, close.getX() + close.getWidth());

            dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            close.doClick();
            assertTrue(dialog.isVisible());
        });
        // Waited for rather than asserted at once, so an event queued by the click has time to
        // arrive.
        assertTrue(waitFor(closing::get));
        onEdt(() -> {
            JButton close = find(dialog.getRootPane(), OceanFrameButton.class).get(0);
            // HIDE_ON_CLOSE only hides and keeps the dialog displayable. DISPOSE_ON_CLOSE then
            // releases it, so isDisplayable turns false.
            dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
            close.doClick();
            assertFalse(dialog.isVisible());
            assertTrue(dialog.isDisplayable());
            dialog.setVisible(true);
            dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            close.doClick();
            assertFalse(dialog.isDisplayable());
        });
    }

    @Test
    void utilityDialogCentersOnItsParentAndOnTheScreen() throws Exception {
        onEdt(() -> {
            JFrame parent = new JFrame();
            parent.setBounds(100, 80, 600, 400);
            parent.setVisible(true);
            UtilityDialog dialog = new UtilityDialog(parent, "Centered", false);
            // Given the size 200 by 100, center places the dialog in the middle of the 600 by 400
            // parent and shows it. The x offset is (600 - 200) / 2 = 200 and the y offset is (400
            // - 100) / 2 = 150.
            dialog.center(200, 100);
            assertTrue(dialog.isVisible());
            Point onScreen = parent.getLocationOnScreen();
            assertEquals(new Point(onScreen.x + 200, onScreen.y + 150), dialog.getLocation());

            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            dialog.centerOnScreen();
            // Each axis is (screen - size) / 2, so on a 1920 by 1080 screen the dialog goes to
            // (860, 490).
            assertEquals(new Point((screen.width - 200) / 2, (screen.height - 100) / 2), dialog.getLocation());

            JFrame small = new JFrame();
            small.setSize(50, 40);
            // centerWindow uses the window's own size, (600 - 50) / 2 = 275 and (400 - 40) / 2 =
            // 180, and shows the window too.
            UtilityDialog.centerWindow(small, parent);
            assertEquals(new Point(onScreen.x + 275, onScreen.y + 180), small.getLocation());
            assertTrue(small.isVisible());
            small.dispose();
            dialog.dispose();
            parent.dispose();
        });

        // a parent of the 4000x2000 placeholder size with nothing at its origin is used as it is
        JPanel placeholder = new JPanel(null);
        placeholder.setSize(4000, 2000);
        UtilityDialog dialog = onEdt(() -> new UtilityDialog(new JFrame(), "Placeholder", false));
        // Runs off the event thread under a 10-second limit, so a center call that never returns
        // fails the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> dialog.center(200, 100, placeholder));
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centering 200 by 100 in 4000 by 2000 gives (1900, 950), which is clamped so the dialog
        // stays on screen. A 1920 by 1080 screen gives (min(1900, 1720), min(950, 980)) = (1720,
        // 950).
        assertEquals(new Point(Math.min(1900, screen.width - 200), Math.min(950, screen.height - 100)), dialog.getLocation());
        onEdt(dialog::dispose);
    }

    /**
     * Text keys map to their last dot-separated segment in upper case, so a key ending in .no
     * gives NO. Only keys under general.message.dialog. yield an icon, a blank 32 by 32 image.
     */
    private static final ResourceUtilities RESOURCES = new ResourceUtilities() {
        public ImageIcon toImageIcon(Object value) {
            return null;
        }

        public ImageIcon toImageIcon(String key) {
            return key.startsWith("general.message.dialog.") ? new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB)) : null;
        }

        public String toString(String key) {
            return key.substring(key.lastIndexOf('.') + 1).toUpperCase();
        }

        public String toString(String key, Object[] params) {
            // Parameters are ignored; the text is still the key's upper-cased last segment.
            return toString(key);
        }
    };

    /** Opens a message box as a program does, acts on it and returns what the box returned. */
    private static int answer(int buttons, int exit, Consumer<OceanMessageDialog> action) throws Exception {
        CompletableFuture<Integer> result = new CompletableFuture<>();
        // Queued as a later task because the call does not return until the box is answered; its
        // return value completes the future.
        SwingUtilities.invokeLater(() -> result.complete(OceanMessageDialog.createOceanMessageDialog(null, RESOURCES,
                "Question", "Overwrite the file?", buttons, OceanMessageDialog.ICON_QUESTION, exit,
                OceanMessageDialog.BUTTON_NONE)));
        assertTrue(waitFor(() -> Arrays.stream(Window.getWindows())
                .anyMatch(w -> w instanceof OceanMessageDialog && w.isShowing())));
        onEdt(() -> {
            OceanMessageDialog dialog = (OceanMessageDialog) Arrays.stream(Window.getWindows())
                    .filter(w -> w instanceof OceanMessageDialog && w.isShowing()).findFirst().get();
            action.accept(dialog);
        });
        // Throws TimeoutException if the action did not close the box within 10 seconds.
        return result.get(10, TimeUnit.SECONDS);
    }

    /** The answer buttons, in their order. */
    private static List<JButton> buttons(OceanMessageDialog dialog) {
        // Keeps only buttons whose parent is named buttonPanelId, so a close button elsewhere in
        // the root pane is not counted.
        return find(dialog.getRootPane(), JButton.class).stream()
                .filter(b -> "buttonPanelId".equals(b.getParent().getName())).toList();
    }

    private static JButton button(OceanMessageDialog dialog, String text) {
        // get throws when no answer button has that text.
        return buttons(dialog).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    @Test
    void messageDialogReturnsTheButtonPressedOrTheExitResult() throws Exception {
        // Expects YES, NO and CANCEL in that order and a 32-pixel icon from RESOURCES; a click on
        // NO returns BUTTON_NO.
        assertEquals(OceanMessageDialog.BUTTON_NO, answer(OceanMessageDialog.BUTTON_YES_NO_CANCEL,
                OceanMessageDialog.BUTTON_CANCEL, dialog -> {
                    List<String> texts = buttons(dialog).stream().map(JButton::getText).toList();
                    assertEquals(List.of("YES", "NO", "CANCEL"), texts);
                    Icon icon = find(dialog.getRootPane(), JLabel.class).stream().map(JLabel::getIcon)
                            .filter(i -> i != null).findFirst().get();
                    assertEquals(32, icon.getIconWidth());
                    button(dialog, "NO").doClick();
                }));
        // Escape on the root pane returns the exit result passed in, here BUTTON_CANCEL.
        assertEquals(OceanMessageDialog.BUTTON_CANCEL, answer(OceanMessageDialog.BUTTON_YES_NO_CANCEL,
                OceanMessageDialog.BUTTON_CANCEL, dialog -> {
                    JRootPane root = dialog.getRootPane();
                    root.dispatchEvent(new KeyEvent(root, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                            KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
                }));
        // The only button with an icon is the close button, and clicking it also returns the exit
        // result, BUTTON_NO.
        assertEquals(OceanMessageDialog.BUTTON_NO, answer(OceanMessageDialog.BUTTON_YES_NO,
                OceanMessageDialog.BUTTON_NO, dialog -> find(dialog.getRootPane(), JButton.class).stream()
                        .filter(b -> b.getIcon() != null).findFirst().get().doClick()));
        // without an exit result there is no close button and Escape does nothing
        assertEquals(OceanMessageDialog.BUTTON_OK, answer(OceanMessageDialog.BUTTON_OK,
                OceanMessageDialog.BUTTON_NONE, dialog -> {
                    assertEquals(1, buttons(dialog).size());
                    assertTrue(find(dialog.getRootPane(), JButton.class).stream().noneMatch(b -> b.getIcon() != null));
                    JRootPane root = dialog.getRootPane();
                    root.dispatchEvent(new KeyEvent(root, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                            KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
                    // Escape left the box open, so only OK can close it.
                    assertTrue(dialog.isShowing());
                    button(dialog, "OK").doClick();
                }));
    }

    @Test
    void waitDialogTurnsItsWheel() throws Exception {
        OceanUndefinedProgressDialog dialog = onEdt(() -> {
            OceanUndefinedProgressDialog d = new OceanUndefinedProgressDialog("Please wait");
            d.setVisible(true);
            return d;
        });
        // The wheel's first JLabel shows its frames as icons.
        JLabel wheel = onEdt(() -> find(find(dialog.getRootPane(), OceanProgressWheel.class).get(0), JLabel.class).get(0));
        // Two waits: first for any icon, then for a different icon object, which shows the wheel
        // advancing over time.
        assertTrue(waitFor(() -> wheel.getIcon() != null));
        Icon first = wheel.getIcon();
        assertTrue(waitFor(() -> wheel.getIcon() != first));
        onEdt(() -> {
            assertTrue(find(dialog.getRootPane(), JLabel.class).stream().anyMatch(l -> "Please wait".equals(l.getText())));
            dialog.dispose();
        });
    }
}
