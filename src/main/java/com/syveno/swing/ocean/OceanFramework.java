/*
 * Builds an application window on OceanFrame: a card-layout view area with a navigation bar on its
 * leading side and a status bar below. Each added view gets a navigation button and a card under
 * the view's name. Selecting the button shows the card. A name-keyed table lets later calls find
 * both again for removal or display.
 */
package com.syveno.swing.ocean;

import com.syveno.swing.NavigationBar;
import com.syveno.swing.NavigationBarButton;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class OceanFramework extends OceanFrame {

	private StatusBar statusBar = null;
	private NavigationBar navigationBar = new NavigationBar();
	private JPanel views = null;
	/**
	 * Maps each view name to its view and button; adding a second view with the same name replaces
	 * the entry.
	 */
	private Hashtable<String, ViewContainer> viewTable = new Hashtable<String, ViewContainer>();
	private CardLayout viewLayout = null;

	public OceanFramework(Image titleImage) {		
		super(titleImage);
		
		this.views = new JPanel();
		this.viewLayout = new CardLayout();
		this.views.setLayout(this.viewLayout);
		this.views.setBackground(OceanColor.oyster);
		
		this.statusBar = new StatusBar();
		
		
		JPanel workspace = new JPanel();
		workspace.setLayout(new BorderLayout(4,0));
		workspace.add(this.views, BorderLayout.CENTER);		
		workspace.add(this.navigationBar, BorderLayout.LINE_START);
		workspace.setBackground(OceanColor.oyster);
		workspace.setBorder(new EmptyBorder(0,0,0,4));

		JPanel contents = new JPanel();
		contents.setLayout(new BorderLayout(0,0));
		contents.add(workspace, BorderLayout.CENTER);
		contents.add(this.statusBar, BorderLayout.PAGE_END);
		
		contents.setBackground(OceanColor.oyster);
		contents.setBorder(new EmptyBorder(2, 0, 0, 0));
		
		// getContentPane returns the inner pane set up by OceanFrame, so the one-cell grid makes
		// contents fill the area under the title bar.
		getContentPane().setLayout(new GridLayout(1,1));
		getContentPane().add(contents);		
	}
	
	public NavigationBar getNavigationBar() {
		return navigationBar;
	}
	
	public StatusBar getStatusBar() {
		return statusBar;
	}
	
	/**
	 * 뷰와 네비게이션 버튼 등록
	 * @param view 등록할 뷰
	 */
	public void addView(OceanFrameworkView view) {
		// The name serves as card key, button text and table key, and must be non-null, since
		// CardLayout constraints and Hashtable keys reject null.
		String viewName = view.getName();		
		
		ImageIcon normalIcon = view.getNavigationBarIcon(OceanFrameworkView.ICON_TYPE_NORMAL);
		ImageIcon selectedIcon = view.getNavigationBarIcon(OceanFrameworkView.ICON_TYPE_SELECTED);
		
		NavigationBarButton button = new NavigationBarButton();		
		button.setText(viewName);
		button.setIcon(normalIcon);
		button.setSelectedIcon(selectedIcon);
		// Rollover reuses the normal and selected icons, so hovering does not change the look.
		button.setRolloverIcon(normalIcon);
		button.setRolloverSelectedIcon(selectedIcon);
		// Selecting the button, by a click or through showView, shows the view's card.
		button.addItemListener(e -> {
			if (button.isSelected()) viewLayout.show(views, viewName);
		});
		navigationBar.add(button);
		
		views.add(view.getView(), viewName);
		
		ViewContainer container = new ViewContainer();
		container.view = view;
		container.navigationBarButton = button;
		viewTable.put(viewName, container);
	}
	
	public void removeView(OceanFrameworkView view) {
		// Looked up by name only, so any view with a registered name removes that entry; unknown
		// names do nothing.
		ViewContainer container = viewTable.remove(view.getName());
		if (container!=null) {
			views.remove(container.view.getView());
			navigationBar.remove(container.navigationBarButton);
			validate();
			repaint();
		}
	}
	
	public void showView(OceanFrameworkView view) {
		String viewName = view.getName();
		showView(viewName);
	}
	
	/**
	 * Selects the view's navigation button, which shows its card; unknown names are ignored.
	 */
	public void showView(String viewName) {
		ViewContainer container = viewTable.get(viewName);
		if (container!=null) {
			// Selecting the button triggers the item listener added in addView, which shows the
			// card.
			container.navigationBarButton.setSelected(true);
		}
	}
		
	
	
	private class ViewContainer {
		public OceanFrameworkView view;
		public NavigationBarButton navigationBarButton;
	}

}
