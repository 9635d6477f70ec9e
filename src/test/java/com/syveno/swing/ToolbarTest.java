/*
 * Exercises toolbar-like Swing components through what they show and fire: the overflow popup of
 * OceToolbar, the enabled state and popup of ChoiceButton, the child rules of OceActionBar and the
 * single selection of NavigationBar. Shared helpers put a component at the top of a new frame,
 * synthesize a button-1 release, and find the first showing JPopupMenu among the showing windows.
 * Each test builds and touches its components inside onEdt calls. The frame field holds the frame
 * that show built last, and disposeFrame releases it after every test. Ocean defaults are
 * installed once before any test runs.
 */
package com.syveno.swing;

import static com.syveno.TestSupport.action;
import static com.syveno.TestSupport.find;
import static com.syveno.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import com.syveno.swing.ocean.OceanLookAndFeelManager;
import com.syveno.swing.vanilla.VanillaToolbarButton;
import com.syveno.swing.vanilla.VanillaToolbarButtonUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ToolbarTest {

    /**
     * Set by show and disposed after each test; a test that never calls show leaves the earlier,
     * already disposed frame here.
     */
    private JFrame frame;

    @BeforeAll
    static void install() throws Exception {
        // Runs once for the class, before any test builds a component.
        onEdt(OceanLookAndFeelManager::installDefaults);
    }

    @AfterEach
    void disposeFrame() throws Exception {
        onEdt(() -> {
            // Null only while no test has called show yet.
            if (frame != null) {
                frame.dispose();
            }
        });
    }

    /**
     * Puts the component at the top of a new frame of the given width and 200 pixels high and
     * shows it. validate lays it out at once, so sizes and any overflow are settled before the
     * caller's next step.
     */
    private void show(Component component, int width) {
        frame = new JFrame();
        frame.add(component, BorderLayout.NORTH);
        frame.setSize(width, 200);
        frame.setVisible(true);
        frame.validate();
    }

    /**
     * One button-1 release at (2, 2) in the component's own coordinates, with no modifiers and a
     * click count of 1. No press is sent, because the components under test are expected to open
     * their popups on the release alone.
     */
    private static void release(Component component) {
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                2, 2, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * get throws NoSuchElementException when no popup is showing, which fails the calling test.
     */
    private static JPopupMenu shownPopup() {
        return Arrays.stream(Window.getWindows()).filter(Window::isShowing)
                .flatMap(w -> find(w, JPopupMenu.class).stream()).filter(Component::isShowing).findFirst().get();
    }

    /**
     * Every child must be a JMenuItem, or the cast throws ClassCastException; a separator in the
     * popup would fail the test.
     */
    private static List<String> itemTexts(JPopupMenu popup) {
        List<String> texts = new ArrayList<>();
        for (Component item : popup.getComponents()) {
            texts.add(((JMenuItem) item).getText());
        }
        return texts;
    }

    @Test
    void toolbarListsTheButtonsThatDoNotFitInItsMorePopup() throws Exception {
        // Holds the source of each action event the toggle fires, to check that a click on its
        // popup entry is reported as coming from the toggle itself.
        List<Object> sources = new ArrayList<>();
        OceToolbar toolbar = onEdt(() -> new OceToolbar("Tools", null, new ActionMap()));
        OceToggleButton toggle = onEdt(() -> new OceToggleButton("Toggle"));
        onEdt(() -> {
            // Four plain buttons, a divider, the toggle and a disabled vanilla button. At 220
            // pixels wide the test expects the last two in the more popup while Button 1 stays on
            // the bar.
            for (int i = 1; i <= 4; i++) {
                toolbar.addButton(new ToolbarButton("Button " + i));
            }
            toolbar.addDivider();
            toggle.addActionListener(e -> sources.add(e.getSource()));
            toolbar.addButton(toggle);
            VanillaToolbarButton vanilla = new VanillaToolbarButton("Vanilla");
            vanilla.setEnabled(false);
            toolbar.addButton(vanilla);
            // The vanilla button keeps its own UI delegate even with the Ocean defaults installed.
            assertEquals(VanillaToolbarButtonUI.class, vanilla.getUI().getClass());
            assertEquals("Tools", find(toolbar, JLabel.class).get(0).getText());
            show(toolbar, 220);
        });
        // the toolbar is updated when its button box is told of its new size
        onEdt(() -> {
            // The more control is found by identity of its icon with the UIManager value, not by
            // text, and must be a direct child of the toolbar.
            JLabel more = find(toolbar, JLabel.class).stream()
                    .filter(l -> l.getIcon() == UIManager.get("Toolbar.moreActions")).findFirst().get();
            assertSame(toolbar, more.getParent());
            release(more);
            JPopupMenu popup = shownPopup();
            List<String> texts = itemTexts(popup);
            assertTrue(texts.containsAll(List.of("Toggle", "Vanilla")), texts.toString());
            assertFalse(texts.contains("Button 1"));
            // The popup entry mirrors the disabled state of the vanilla button it stands for.
            assertFalse(((JMenuItem) popup.getComponent(texts.indexOf("Vanilla"))).isEnabled());

            ((JMenuItem) popup.getComponent(texts.indexOf("Toggle"))).doClick();
            // doClick on the entry both selects the toggle and fires its listener exactly once,
            // with the toggle as the event source.
            assertTrue(toggle.isSelected());
            assertEquals(List.of(toggle), sources);
            popup.setVisible(false);

            // At 1400 pixels every button is expected to fit, so the more control should leave the
            // toolbar. The check runs in a later onEdt call, after the size change has been
            // handled.
            frame.setSize(1400, 200);
            frame.validate();
        });
        onEdt(() -> assertTrue(Arrays.stream(toolbar.getComponents())
                .noneMatch(c -> c instanceof JLabel && ((JLabel) c).getIcon() == UIManager.get("Toolbar.moreActions"))));
    }

    @Test
    void choiceButtonIsEnabledWhileAnActionIsAndPopsUpItsActions() throws Exception {
        onEdt(() -> {
            Action first = action("First", new ArrayList<>());
            Action second = action("Second", new ArrayList<>());
            second.setEnabled(false);
            // The button is enabled while at least one of its actions is. The three asserts trace
            // this: First on and Second off, then both off, then Second on.
            ChoiceButton button = new ChoiceButton("Choose", new Action[] {first, second});
            assertTrue(button.isEnabled());
            first.setEnabled(false);
            assertFalse(button.isEnabled());
            second.setEnabled(true);
            assertTrue(button.isEnabled());

            JPanel panel = new JPanel();
            panel.add(button);
            show(panel, 300);
            // Releasing the button opens a ChoiceButtonPopupMenu that lists both actions in array
            // order, the disabled First included.
            release(button);
            JPopupMenu popup = shownPopup();
            assertInstanceOf(ChoiceButtonPopupMenu.class, popup);
            assertEquals(List.of("First", "Second"), itemTexts(popup));
            popup.setVisible(false);

            // With both actions disabled the button is disabled, and a release is expected to show
            // no choice popup in any window.
            second.setEnabled(false);
            release(button);
            assertFalse(popup.isShowing());
            assertTrue(Arrays.stream(Window.getWindows()).filter(Window::isShowing)
                    .allMatch(w -> find(w, ChoiceButtonPopupMenu.class).stream().noneMatch(Component::isShowing)));
        });
    }

    @Test
    void actionBarHoldsOnlyItsButtons() throws Exception {
        onEdt(() -> {
            // An action bar holds only OceActionBarButton children. Adding through the Component
            // overload still counts the button, and a JLabel is refused with
            // UnsupportedOperationException.
            OceActionBar bar = new OceActionBar();
            OceActionBarButton ok = new OceActionBarButton("OK");
            OceActionBarButton cancel = new OceActionBarButton();
            // The button takes its text from an action set after construction.
            cancel.setAction(action("Cancel", new ArrayList<>()));
            bar.add(ok);
            bar.add((Component) cancel);
            // Buttons are indexed in the order added: ok at 0, cancel at 1.
            assertEquals(2, bar.getButtonCount());
            assertSame(cancel, bar.getButton(1));
            assertEquals("Cancel", cancel.getText());
            assertArrayEquals(new OceActionBarButton[] {ok, cancel}, bar.getButtons());
            bar.setHorizontalGap(6);
            assertEquals(6, bar.getHorizontalGap());
            // Removing ok moves cancel to the front of getButtons.
            bar.remove(ok);
            assertArrayEquals(new OceActionBarButton[] {cancel}, bar.getButtons());
            assertThrows(UnsupportedOperationException.class, () -> bar.add(new JLabel("no")));
            // removeAll empties the button list as well as the children.
            bar.removeAll();
            assertEquals(0, bar.getButtonCount());
        });
    }

    @Test
    void navigationBarKeepsOneButtonSelectedAndRefusesOtherChildren() throws Exception {
        onEdt(() -> {
            NavigationBar bar = new NavigationBar();
            List<PropertyChangeEvent> events = new ArrayList<>();
            // Only SELECTED_BUTTON changes are recorded; each change of the selected button adds
            // one event.
            bar.addPropertyChangeListener(NavigationBar.SELECTED_BUTTON, events::add);
            NavigationBarButton jobs = new NavigationBarButton();
            NavigationBarButton printers = new NavigationBarButton();
            bar.add(jobs);
            bar.add(printers);
            // Selecting jobs fires the first event and clicking printers the second, whose old
            // value is jobs. The bar deselects jobs by itself.
            jobs.setSelected(true);
            printers.doClick();
            assertFalse(jobs.isSelected());
            assertSame(printers, bar.getSelectedButton());
            assertEquals(2, events.size());
            assertSame(jobs, events.get(1).getOldValue());
            assertSame(printers, events.get(1).getNewValue());

            // Removing the selected button clears the selection and fires a third event whose new
            // value is null.
            bar.remove(printers);
            assertNull(bar.getSelectedButton());
            assertNull(events.get(2).getNewValue());
            // Unlike OceActionBar, a foreign child is refused here with IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> bar.add(new JLabel("no")));
        });
    }
}
