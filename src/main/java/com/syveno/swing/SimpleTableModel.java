package com.syveno.swing;

import javax.swing.table.DefaultTableModel;

/**
 * Simple table model with settable column types, column headers and editability flag.
 * Control editability of cells in a specific column non-column basis using the 
 * setEditableColumns method.
 */
@SuppressWarnings("serial")
public class SimpleTableModel extends DefaultTableModel {
	private String[] mColumnNames; 
	private Class<?>[] mColumnClasses;
	private boolean[] mEditableFlag; 

	public SimpleTableModel(int row, Class<?>[] columnClasses, String[] columnNames) {
		// Rows start empty. Column count comes from columnNames, but the class and editable arrays
		// follow columnClasses, so both arrays must be the same length.
		super(columnNames, row);
		mColumnClasses = columnClasses;
		mColumnNames = columnNames.clone();
		mEditableFlag = new boolean[columnClasses.length]; 
		for (int i=0; i<mEditableFlag.length; i++) {
			mEditableFlag[i] = false;
		}
	}
	
	/**
	 * Replaces the first titles.length column names; the others keep theirs.
	 */
	public void setColumnNames(String[] titles) {
		for (int i=0; i<titles.length; i++) {
			mColumnNames[i] = titles[i];
		}
		setColumnIdentifiers(mColumnNames);
	}
   
	/** Return the class for a given column. */
	@Override
	// This method must exactly match the one in DefaultTableModel
	// in order to get Overridden.
	public Class<?> getColumnClass(int index) {
		return mColumnClasses[index];
	}

	/** Set which columns can be edited. */
	public void setEditableColumns(int[] col, boolean flag) {
		for (int i=0; i<col.length; i++) {
			// An index outside the column range throws ArrayIndexOutOfBoundsException.
			mEditableFlag[col[i]] = flag; 
		}
	}

	/**
	 * Editability depends only on the column; every cell starts read-only.
	 */
	public boolean isCellEditable(int row, int col) {
		return (mEditableFlag[col]);
	}
	
	
}
