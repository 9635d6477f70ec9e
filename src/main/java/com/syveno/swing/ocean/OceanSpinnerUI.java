package com.syveno.swing.ocean;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicSpinnerUI;

/**
 * This class extends {@link javax.swing.plaf.basic.BasicSpinnerUI} and gives
 * the text field of the spinner's editor a plain white line border.
 * 
 */
public class OceanSpinnerUI extends BasicSpinnerUI {

    /** 
     * Static Editor Border for all {@link OceanSpinnerUI} Objects 
     */
    private static Border EDITOR_BORDER = new EditorBorder();
    
    /**
     * Creates a new default OceanSpinnerUI object
     * @param component is the component in which to attach the new OceanSpinnerUI object
     * @return the newly created {@link OceanSpinnerUI} object
     */
    public static ComponentUI createUI(JComponent component) 
    {
	    // A new UI per spinner, since BasicSpinnerUI keeps per-spinner state.
	    return new OceanSpinnerUI();
    }
    
    /**
     * Class that provides the default editor border: a white line one pixel wide.
     *
     */
    @SuppressWarnings("serial")
	private static class EditorBorder extends LineBorder implements UIResource {
        /** 
         * Create a white line border
         */
    	EditorBorder() 
        {
            super(OceanColor.white, 1);
        }
    }

    /* (non-Javadoc)
     * @see javax.swing.plaf.basic.BasicSpinnerUI#createEditor()
     */
    @Override
    protected JComponent createEditor() 
    {
	    JComponent c = super.createEditor();
	    // Only default editors expose a text field; a custom editor keeps its own border.
	    if (c instanceof JSpinner.DefaultEditor) {
		    JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) c;
		    JFormattedTextField text = editor.getTextField();
		    text.setBorder(EDITOR_BORDER);
	    }
	    return c;
    }
    
    /* (non-Javadoc)
     * @see javax.swing.plaf.basic.BasicSpinnerUI#replaceEditor(javax.swing.JComponent, javax.swing.JComponent)
     */
    @Override
    protected void replaceEditor(JComponent oldEditor, JComponent newEditor) 
    {
	    super.replaceEditor(oldEditor, newEditor);
	    // Applied again on replacement; otherwise a new editor set on the spinner would keep its
	    // default border.
	    if (newEditor instanceof JSpinner.DefaultEditor) {
		    JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) newEditor;
		    JFormattedTextField text = editor.getTextField();
		    text.setBorder(EDITOR_BORDER);
	    }
    }
    
}
