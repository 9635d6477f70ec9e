/*
 * Drives a real mouse drag with java.awt.Robot over a JList that uses ExtendedListUI and an
 * OceanTransferHandler subclass. It checks that a DragPainter preview sits in the frame's drag
 * layer while the drag lasts and is gone once the export ends. The handler offers only COPY,
 * refuses every import and records each exportDone action in a concurrent list, because the test
 * thread polls that list while the drag code fills it. Since the drop target refuses the data, the
 * recorded action is NONE.
 */
package com.syveno.swing.ocean.dnd;

import static com.syveno.TestSupport.onEdt;
import static com.syveno.TestSupport.waitFor;
import static org.junit.jupiter.api.Assertions.*;

import com.syveno.swing.laf.ExtendedListUI;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.Test;

class OceanTransferHandlerTest {

    @Test
    void dragShowsAPreviewOnTheDragLayerUntilTheExportEnds() throws Exception {
        List<Integer> done = new CopyOnWriteArrayList<>();
        OceanTransferHandler handler = new OceanTransferHandler() {
            public int getSourceActions(JComponent c) {
                return TransferHandler.COPY;
            }

            public boolean canImport(JComponent c, DataFlavor[] flavors) {
                return false;
            }

            public boolean importData(JComponent c, Transferable t) {
                return false;
            }

            // The exported data is the selected row's text, while the preview's strings and icon
            // come from the two fixed overrides below. The preview's size therefore does not
            // depend on the row that was picked up.
            protected Transferable createTransferable(JComponent c) {
                return new StringSelection(String.valueOf(((JList<?>) c).getSelectedValue()));
            }

            protected String[] getTransferableAsStrings(Transferable t) {
                return new String[] {"job.pdf", "flyer.pdf"};
            }

            protected ImageIcon getTransferableImageIcon(Transferable t) {
                return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
            }

            protected void exportDone(JComponent source, Transferable data, int action) {
                done.add(action);
            }
        };
        JFrame frame = onEdt(() -> {
            JList<String> list = new JList<>(new String[] {"job.pdf", "flyer.pdf", "poster.pdf"});
            list.setUI(new ExtendedListUI(list));
            list.setTransferHandler(handler);
            list.setDragEnabled(true);
            JFrame f = new JFrame();
            f.add(list);
            f.setBounds(100, 100, 300, 200);
            f.setVisible(true);
            return f;
        });
        // Only the reference is taken here, off the event thread; the list's geometry is queried
        // back on the event thread.
        JList<?> list = (JList<?>) frame.getContentPane().getComponent(0);
        assertTrue(waitFor(list::isShowing));
        // In screen coordinates, the press point is 10 pixels into the first cell at its vertical
        // middle, so the drag starts on row 0.
        Point start = onEdt(() -> {
            Rectangle cell = list.getCellBounds(0, 0);
            Point p = list.getLocationOnScreen();
            return new Point(p.x + 10, p.y + cell.height / 2);
        });
        // The painter's width is expected to equal the width of the handler's visual
        // representation, which is read up front.
        int previewWidth = onEdt(() -> handler.getVisualRepresentation(null).getIconWidth());

        Robot robot = new Robot();
        // Ten moves of 4 pixels on each axis, 30 ms apart, carry the pointer about 40 pixels
        // diagonally with the button held, far enough for the list to recognise a drag gesture.
        robot.setAutoDelay(30);
        robot.mouseMove(start.x, start.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 10; i++) {
            robot.mouseMove(start.x + 4 * i, start.y + 4 * i);
        }
        robot.waitForIdle();
        JLayeredPane layers = frame.getLayeredPane();
        // Polls, because the preview is added some time after the gesture is recognised.
        assertTrue(waitFor(() -> layers.getComponentCountInLayer(JLayeredPane.DRAG_LAYER) == 1));
        onEdt(() -> {
            DragPainter painter = (DragPainter) layers.getComponentsInLayer(JLayeredPane.DRAG_LAYER)[0];
            assertEquals(previewWidth, painter.getWidth());
            assertEquals(95, painter.getHeight());
        });
        // Releasing over the list, which refuses every import, ends the drag without a drop, so
        // exportDone reports NONE.
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        assertTrue(waitFor(() -> !done.isEmpty()));
        // The preview is expected to be removed by the time exportDone has run.
        assertEquals(0, layers.getComponentCountInLayer(JLayeredPane.DRAG_LAYER));
        assertEquals(TransferHandler.NONE, done.get(0));
        onEdt(frame::dispose);
    }
}
