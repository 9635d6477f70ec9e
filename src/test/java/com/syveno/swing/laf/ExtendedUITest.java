/*
 * Checks the mouse handling of ExtendedListUI and ExtendedTableUI. Plain, Ctrl and Shift clicks
 * select; a press on an already selected row keeps a multiple selection; and a drag starts only
 * once the pointer has moved past a threshold. Mouse events are sent straight to the component at
 * a point inside a chosen cell. RecordingHandler takes the place of the real export, recording
 * each started drag as its action. The table test also checks that a click on an editable Boolean
 * cell toggles its value.
 */
package com.syveno.swing.laf;

import static com.syveno.TestSupport.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import com.syveno.swing.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.Test;

class ExtendedUITest {

    /** Records the drags that the UI starts. */
    private static class RecordingHandler extends TransferHandler {
        /**
         * One entry per exportAsDrag call, holding the action asked for; an empty list means no
         * drag started.
         */
        final List<Integer> exported = new ArrayList<>();

        public int getSourceActions(JComponent c) {
            // COPY is the only action offered, so a started drag is expected to ask for COPY.
            return COPY;
        }

        public void exportAsDrag(JComponent comp, InputEvent e, int action) {
            // Records without calling the superclass, so no native drag session begins during the
            // test.
            exported.add(action);
        }
    }

    /**
     * One event with button 1 held plus the given modifiers, 5 pixels in from the cell's left edge
     * and dy pixels below its vertical middle. For a 16-pixel-high cell at y 16 and dy 12, y is 16
     * + 8 + 12 = 36.
     */
    private static void mouse(Component c, int id, int modifiers, Rectangle cell, int dy) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), modifiers | InputEvent.BUTTON1_DOWN_MASK,
                cell.x + 5, cell.y + cell.height / 2 + dy, 1, false, MouseEvent.BUTTON1));
    }

    /**
     * Press and release at the same point, so no drag movement is ever reported.
     */
    private static void click(Component c, int modifiers, Rectangle cell) {
        mouse(c, MouseEvent.MOUSE_PRESSED, modifiers, cell, 0);
        mouse(c, MouseEvent.MOUSE_RELEASED, modifiers, cell, 0);
    }

    @Test
    void listSelectsOnPressAndStartsADragPastTheThreshold() throws Exception {
        onEdt(() -> {
            JList<String> list = new JList<>(new String[] {"a", "b", "c", "d", "e"});
            list.setUI(new ExtendedListUI(list));
            RecordingHandler handler = new RecordingHandler();
            list.setTransferHandler(handler);
            list.setDragEnabled(true);
            JFrame frame = new JFrame();
            frame.add(list);
            // pack lays the list out so getCellBounds returns real rows; the frame is never shown.
            frame.pack();

            click(list, 0, list.getCellBounds(1, 1));
            click(list, InputEvent.CTRL_DOWN_MASK, list.getCellBounds(3, 3));
            assertArrayEquals(new int[] {1, 3}, list.getSelectedIndices());
            // Shift adds row 4, and rows 1 and 3 from the earlier clicks stay selected.
            click(list, InputEvent.SHIFT_DOWN_MASK, list.getCellBounds(4, 4));
            assertArrayEquals(new int[] {1, 3, 4}, list.getSelectedIndices());
            // pressing a selected row keeps the selection for a drag; releasing on it keeps only that row
            mouse(list, MouseEvent.MOUSE_PRESSED, 0, list.getCellBounds(3, 3), 0);
            assertArrayEquals(new int[] {1, 3, 4}, list.getSelectedIndices());
            // A 2-pixel move stays under the drag threshold, so nothing is exported.
            mouse(list, MouseEvent.MOUSE_DRAGGED, 0, list.getCellBounds(3, 3), 2);
            assertTrue(handler.exported.isEmpty());
            // A 12-pixel move passes the threshold and starts exactly one export.
            mouse(list, MouseEvent.MOUSE_DRAGGED, 0, list.getCellBounds(3, 3), 12);
            assertEquals(List.of(TransferHandler.COPY), handler.exported);
            mouse(list, MouseEvent.MOUSE_RELEASED, 0, list.getCellBounds(3, 3), 0);
            assertArrayEquals(new int[] {3}, list.getSelectedIndices());
            frame.dispose();
        });
    }

    @Test
    void tableSelectsRowsOnPressAndStartsADragPastTheThreshold() throws Exception {
        onEdt(() -> {
            // Five rows in a single String column named Name.
            SimpleTableModel model = new SimpleTableModel(5, new Class<?>[] {String.class}, new String[] {"Name"});
            JTable table = new JTable(model);
            table.setUI(new ExtendedTableUI(table));
            RecordingHandler handler = new RecordingHandler();
            table.setTransferHandler(handler);
            table.setDragEnabled(true);
            JFrame frame = new JFrame();
            // JPanel.add returns the table, whose parent is then the panel, so the frame gets the
            // panel holding the table, with no scroll pane.
            frame.add(new JPanel().add(table).getParent());
            frame.pack();

            click(table, 0, table.getCellRect(1, 0, true));
            click(table, InputEvent.CTRL_DOWN_MASK, table.getCellRect(3, 0, true));
            assertArrayEquals(new int[] {1, 3}, table.getSelectedRows());
            // Row 1 is already selected, so the press keeps rows 1 and 3 and the 12-pixel drag
            // starts one export.
            mouse(table, MouseEvent.MOUSE_PRESSED, 0, table.getCellRect(1, 0, true), 0);
            mouse(table, MouseEvent.MOUSE_DRAGGED, 0, table.getCellRect(1, 0, true), 12);
            assertEquals(List.of(TransferHandler.COPY), handler.exported);
            // The release after the drag leaves row 1 alone selected, as in the list test.
            mouse(table, MouseEvent.MOUSE_RELEASED, 0, table.getCellRect(1, 0, true), 0);
            assertArrayEquals(new int[] {1}, table.getSelectedRows());

            // a check box cell toggles on a click
            SimpleTableModel flags = new SimpleTableModel(1, new Class<?>[] {Boolean.class}, new String[] {"On"});
            flags.setValueAt(false, 0, 0);
            // Column 0 is made editable so that a click can change the model.
            flags.setEditableColumns(new int[] {0}, true);
            JTable checks = new JTable(flags);
            checks.setUI(new ExtendedTableUI(checks));
            // Added at the top of the same frame and packed again, so the check-box table has real
            // cell bounds.
            frame.add(checks, BorderLayout.NORTH);
            frame.pack();
            Rectangle cell = checks.getCellRect(0, 0, true);
            // Shifts the click point to the cell's middle: mouse adds 5 to x, so x ends at cell.x
            // + cell.width / 2.
            cell.x += cell.width / 2 - 5;
            click(checks, 0, cell);
            // A single click is expected to store true in the model.
            assertEquals(true, flags.getValueAt(0, 0));
            frame.dispose();
        });
    }
}
