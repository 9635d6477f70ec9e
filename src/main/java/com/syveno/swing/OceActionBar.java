package com.syveno.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * A generic action bar component for Ocean applications. An action bar contains
 * a list of buttons. Use OceToolbar instead if you want these buttons to match
 * menu items in a menu, for example.
 */
public class OceActionBar extends JComponent {
	/** Holds the buttons themselves. */
	private JPanel buttonGrid = new JPanel();

	/** Flag to indicate if direct additions of child components are rejected. */
	private boolean childCheckingEnabled = false;

	private static final String ACTION_BAR_UI_CLASS_ID = "OceActionBarUI";

	public OceActionBar() {
		GridLayout layout;

		// Single row with as many columns as buttons, and one pixel of space between columns.
		layout = new GridLayout(1, 0, 1, 0);
		buttonGrid.setLayout(layout);
		buttonGrid.setOpaque(false);
		buttonGrid.setBorder(null);

		JPanel justifiedGrid = new JPanel();
		justifiedGrid.setLayout(new BorderLayout());

		// here to allow background
		justifiedGrid.add(buttonGrid, BorderLayout.LINE_END);
		justifiedGrid.setOpaque(false);
		justifiedGrid.setBorder(null);

		// here to allow background
		super.setLayout(new BorderLayout());
		// super.add passes through addImpl before childCheckingEnabled is set, so it is allowed
		// here.
		super.add(justifiedGrid, BorderLayout.PAGE_END);
		super.setOpaque(true);

		// from now on, only instances of OceActionBarButton can be added to this
		// panel.
		childCheckingEnabled = true;
		// Runs after the layout is built so the UI delegate installs on a complete component.
		updateUI();
	}

	public void add(OceActionBarButton button) {
		buttonGrid.add(button);
	}

	/** Remove a specific button from the action bar. */
	public void remove(OceActionBarButton button) {
		buttonGrid.remove(button);
	}

	/**
	 * Buttons go to the inner grid; any other component reaches super.add and so addImpl, which
	 * throws once construction is done.
	 */
	@Override
	public Component add(Component comp) {
		if (comp instanceof OceActionBarButton)
			add((OceActionBarButton) comp);
		else
			super.add(comp);
			
		return comp;
	}

	@Override
	public void remove(Component comp) {
		if (comp instanceof OceActionBarButton)
			remove((OceActionBarButton) comp);
		else
			super.remove(comp);
	}

	/**
	 * Indexes count buttons in the grid, not the direct children of this component.
	 */
	@Override
	public void remove(int index) {
		buttonGrid.remove(index);
	}

	/**
	 * Clears only the buttons; the inner panels stay in place.
	 */
	@Override
	public void removeAll() {
		buttonGrid.removeAll();
	}

	/**
	 * Throws ClassCastException if the grid holds anything other than an OceActionBarButton.
	 */
	public OceActionBarButton getButton(int index) {
		OceActionBarButton button = (OceActionBarButton) buttonGrid.getComponent(index);

		return button;
	}

	/** How many buttons are in the action bar? */
	public int getButtonCount() {
		int buttonCount = buttonGrid.getComponentCount();

		return buttonCount;
	}

	/** Obtain an ordered list of all buttons in the action bar. */
	public OceActionBarButton[] getButtons() {
		int buttonCount = buttonGrid.getComponentCount();
		OceActionBarButton[] buttons = new OceActionBarButton[buttonCount];

		for (int i = 0; i < buttonCount; i++) {
			OceActionBarButton button = (OceActionBarButton) buttonGrid.getComponent(i);
			buttons[i] = button;
		}

		return buttons;
	}

	/** Indicate the amount of blank space between each button. */
	public void setHorizontalGap(int hgap) {
		GridLayout layout = (GridLayout) buttonGrid.getLayout();

		layout.setHgap(hgap);
	}

	/** Obtain the space between buttons. */
	public int getHorizontalGap() {
		GridLayout layout = (GridLayout) buttonGrid.getLayout();
		int hgap = layout.getHgap();

		return hgap;
	}

	/** Get the UI class ID for this component to help identify the UI delegate. */
	@Override
	public String getUIClassID() {
		return ACTION_BAR_UI_CLASS_ID;
	}

	@Override
	public void updateUI() {
		ComponentUI ui;

		ui = UIManager.getUI(this);

		setUI(ui);
	}

	/** Direct adding is prohibited once constructed. Use add(OceActionBarButton) instead. */
	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		// While false, only the constructor's own additions are accepted; after that every direct
		// add throws.
		if (childCheckingEnabled)
			throw new UnsupportedOperationException("Use add(OceActionBarButton) to add a button in the action bar");
		else
			super.addImpl(comp, constraints, index);
	}
}
