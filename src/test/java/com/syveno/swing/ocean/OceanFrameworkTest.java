/*
 * Checks, on the event dispatch thread, that an OceanFramework window gives each added view a
 * navigation-bar button, that clicking a button or calling showView leaves only that view's
 * component visible, and that removeView drops the button and detaches the component. The test
 * walks one framework through a fixed order of calls, so each assertion relies on the state the
 * earlier steps left behind.
 */
package com.syveno.swing.ocean;

import static com.syveno.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import com.syveno.swing.NavigationBar;
import com.syveno.swing.NavigationBarButton;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class OceanFrameworkTest {

    /**
     * Builds a minimal view with a blank 16x16 icon. The label is created once, so getView returns
     * the same component on every call, which the visibility checks rely on.
     */
    private static OceanFrameworkView view(String name) {
        JLabel content = new JLabel(name);
        return new OceanFrameworkView() {
            public String getName() {
                return name;
            }

            public ImageIcon getNavigationBarIcon(int iconType) {
                return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
            }

            public JComponent getView() {
                return content;
            }
        };
    }

    @Test
    void navigationButtonsShowTheirViewsAndRemovedViewsAreGone() throws Exception {
        onEdt(() -> {
            OceanFramework framework = new OceanFramework(new BufferedImage(80, 20, BufferedImage.TYPE_INT_ARGB));
            OceanFrameworkView jobs = view("Jobs");
            OceanFrameworkView printers = view("Printers");
            framework.addView(jobs);
            framework.addView(printers);
            framework.getStatusBar().addStatusBarItem(new JLabel("Ready"), StatusBar.LEADING);
            // validate lays out the shown window, so the navigation bar is showing and holds its
            // buttons before they are inspected.
            framework.setVisible(true);
            framework.validate();

            NavigationBar bar = framework.getNavigationBar();
            assertTrue(bar.isShowing());
            assertEquals(2, bar.getComponentCount());
            // Buttons follow the order in which the views were added, so index 1 belongs to the
            // second view.
            NavigationBarButton printersButton = (NavigationBarButton) bar.getComponent(1);
            assertEquals("Printers", printersButton.getText());

            printersButton.doClick();
            assertTrue(printers.getView().isVisible());
            assertFalse(jobs.getView().isVisible());

            framework.showView(jobs);
            assertTrue(jobs.getView().isVisible());
            assertFalse(printers.getView().isVisible());
            assertSame(bar.getComponent(0), bar.getSelectedButton());

            // The test expects a name that matches no view to leave the current view visible
            // rather than hide it.
            framework.showView("Unknown");
            assertTrue(jobs.getView().isVisible());

            framework.removeView(jobs);
            assertEquals(1, bar.getComponentCount());
            assertNull(jobs.getView().getParent());
            assertTrue(printers.getView().isVisible());
            // After removal the name matches no view, so no button is expected to be selected.
            framework.showView("Jobs");
            assertNull(bar.getSelectedButton());
            framework.dispose();
        });
    }
}
