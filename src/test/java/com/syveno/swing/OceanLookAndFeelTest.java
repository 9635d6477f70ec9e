/*
 * Checks that installDefaults makes each listed component, both the program's own and standard
 * ones such as JSpinner and JMenuItem, use its Ocean UI delegate. Each component is then sized,
 * laid out and painted into one image, so a delegate that fails while painting fails the test.
 * Everything runs on the event dispatch thread, with the defaults installed first so that
 * components created afterwards pick them up.
 */
package com.syveno.swing;

import static com.syveno.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import com.syveno.TestSupport;
import com.syveno.swing.ocean.OceanChoiceButtonPopupMenuUI;
import com.syveno.swing.ocean.OceanChoiceButtonUI;
import com.syveno.swing.ocean.OceanLookAndFeelManager;
import com.syveno.swing.ocean.OceanMenuItemUI;
import com.syveno.swing.ocean.OceanNavigationBarButtonUI;
import com.syveno.swing.ocean.OceanNavigationBarUI;
import com.syveno.swing.ocean.OceanPageSelectorUI;
import com.syveno.swing.ocean.OceanSpinnerUI;
import com.syveno.swing.ocean.OceanSplitPane;
import com.syveno.swing.ocean.OceanSplitPaneUI;
import com.syveno.swing.ocean.OceanTabbedPane;
import com.syveno.swing.ocean.OceanTabbedPaneUI;
import com.syveno.swing.ocean.OceanToggleButtonUI;
import com.syveno.swing.ocean.OceanToolbarButtonUI;
import com.syveno.swing.ocean.OceanUnderlinedButtonUI;
import com.syveno.swing.plaf.ocean.OceanActionBarUI;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

import org.junit.jupiter.api.Test;

class OceanLookAndFeelTest {

    @Test
    void installDefaultsGivesTheComponentsTheirOceanUIsAndTheyPaint() throws Exception {
        onEdt(() -> {
            OceanLookAndFeelManager.installDefaults();
            Action action = TestSupport.action("Go", new ArrayList<>());
            OceanTabbedPane tabs = new OceanTabbedPane();
            tabs.addTab("One", new JLabel("1"));
            // Insertion order is kept, so components are checked in the listed order, and the
            // first failure ends the loop.
            Map<JComponent, Class<? extends ComponentUI>> expected = new LinkedHashMap<>();
            expected.put(new NavigationBar(), OceanNavigationBarUI.class);
            expected.put(new NavigationBarButton(), OceanNavigationBarButtonUI.class);
            expected.put(new ToolbarButton("Tool"), OceanToolbarButtonUI.class);
            // The choice button gets one action. The list it records into is never read.
            expected.put(new ChoiceButton("Choice", new Action[] {action}), OceanChoiceButtonUI.class);
            expected.put(new ChoiceButtonPopupMenu(), OceanChoiceButtonPopupMenuUI.class);
            expected.put(new UnderlinedButton("Link"), OceanUnderlinedButtonUI.class);
            expected.put(new PageSelector(action), OceanPageSelectorUI.class);
            expected.put(new OceActionBar(), OceanActionBarUI.class);
            expected.put(new OceanSplitPane(), OceanSplitPaneUI.class);
            expected.put(tabs, OceanTabbedPaneUI.class);
            expected.put(new JSpinner(), OceanSpinnerUI.class);
            OceToggleButton toggle = new OceToggleButton("Toggle");
            // The toggle is selected before the check, so the selected appearance is the one
            // painted and checked at the end.
            toggle.setSelected(true);
            expected.put(toggle, OceanToggleButtonUI.class);
            expected.put(new JMenuItem("Item"), OceanMenuItemUI.class);
            // One image is shared: each component paints over the previous one, and only the
            // absence of exceptions is checked.
            BufferedImage image = new BufferedImage(200, 60, BufferedImage.TYPE_INT_ARGB);
            for (Map.Entry<JComponent, Class<? extends ComponentUI>> entry : expected.entrySet()) {
                JComponent component = entry.getKey();
                // The failure message is the component's class name, which shows which entry
                // failed.
                assertEquals(entry.getValue(), component.getUI().getClass(), component.getClass().getName());
                component.setSize(200, 60);
                component.doLayout();
                component.paint(image.createGraphics());
            }
            // installDefaults is also expected to add a "Toolbar.moreActions" entry to the
            // UIManager.
            assertNotNull(UIManager.get("Toolbar.moreActions"));
            // a selected toggle button with only a text is highlighted
            assertTrue(toggle.isContentAreaFilled());
        });
    }
}
