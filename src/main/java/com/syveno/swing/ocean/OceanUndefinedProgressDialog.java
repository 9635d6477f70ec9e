/*
 * Builds a borderless, always-on-top wait dialog: a white panel framed in ocean color, centred on
 * screen, showing a started progress wheel with the message to its right.
 */
package com.syveno.swing.ocean;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * A undecorated dialog with a undefined wheel, iconic of a wait.
 */
public class OceanUndefinedProgressDialog extends JDialog
{
	private static final long serialVersionUID = 1L;

	public OceanUndefinedProgressDialog(String p_message)
	{
		super.setUndecorated(true);

		JPanel container = (JPanel) super.getContentPane();
		container.setBorder(new LineBorder(OceanColor.ocean, 4));
		container.setBackground(Color.white);

		super.setSize(400, 80);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres on the screen; for a 1920x1080 screen the 400x80 dialog goes to (760, 500).
		super.setLocation(
			(dim.width - super.getWidth()) / 2, (dim.height - super.getHeight()) / 2);

		// -- Add some content ---------------------------
		container.setLayout(new GridBagLayout());
		GridBagConstraints GBC = new GridBagConstraints();
		GBC.gridx = 0;
		GBC.gridy = 0;
		// icon :
		OceanProgressWheel opw = new OceanProgressWheel();
		container.add(opw, GBC);
		// The wheel starts here, in the constructor, before the dialog is shown.
		opw.start();

		// text :
		GBC.gridx++;
		container.add(new JLabel(p_message), GBC);

		super.setAlwaysOnTop(true);
	}

}
