package com.syveno.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 *  Table cell heading renderer that changes the background to indicate this
 *  cell is corner graphic header.
 */
public class TableHeaderCellRenderer extends JLabel implements TableCellRenderer {
   /**
    * Constructor
    *
    * @param color color to paint the cell background of the corner header.
    */
   public TableHeaderCellRenderer(Color color)
   {
      // Opaque is needed for the background colour to be painted.
      setOpaque(true);
      setIconTextGap(0);
      setFont(new Font("SansSerif", Font.BOLD, 12));
      setBackground(color);
      setVerticalTextPosition(CENTER);
      setHorizontalTextPosition(RIGHT);
      setVerticalAlignment(CENTER);
      setHorizontalAlignment(LEADING);
   }

   // Called for each header cell to be rendered.

   public Component getTableCellRendererComponent(JTable table, Object value,
					 boolean isSelected, boolean hasFocus, int row, int column)
   {
      // Non-String values leave the previous text in place, since this one label is shared across
      // cells. The leading space pads the text.
      if(value instanceof String)
         setText(" " + value);

      return this;
   }
}
