package com.syveno.swing.ocean;

import com.syveno.swing.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.OverlayLayout;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * <b>A simple non-decorated Frame</b>
 * <ul>
 * <li> With a small title bar having just a close button 
 * on the north-east corner.
 * <li> The ocean theme colors are used.
 * <li> Its size can be changed by drag'n drop on the side.
 * </ul>
 */
public class UndecoratedFrame extends JFrame
{
	/**
	 * This is the client content panel, which getContentPane and setContentPane return and
	 * replace; the real content pane from super holds it alongside the title bar.
	 */
	private Container		mContentPane = null;
	private JButton			mClose = null;
	private JLabel			mTitleLabel = null;
	private JPanel			mTitleBar = null;
	private ImageIcon		mCloseIcon = null;
	private JLayeredPane	mLayeredPane = null;
	/**
	 * Used for the 4-pixel frame outline around the real content pane.
	 */
	private static Color	sBackColor = new Color( 0x00, 0x2b, 0x5e );

	static { OceanLookAndFeelManager.installDefaults(); }

	/**
	 * Create a new <code>UndecoratedFrame</code> instance.
	 */
	public UndecoratedFrame(String p_title) 
	{
		// By default the title bar sits above the content instead of being laid over it.
		this(p_title, false);
	}

	/**
	 * Create a new <code>UndecoratedFrame</code> instance. 
	 * @param p_title 					the title on the frame
	 * @param p_titleBarMergedIntoMenuBar
	 * 	if <i>true</i> the title bar is transparent and laid over the content pane
	 */
	public UndecoratedFrame(String p_title, boolean p_titleBarMergedIntoMenuBar) 
	{
		initDialog(p_title, p_titleBarMergedIntoMenuBar);
	}

	/**
	 *  create and layout the dialog
	 */
	private void initDialog(String p_title, boolean p_titleBarMergedIntoMenuBar)
	{
		// Undecorated must be set before the frame is first shown or made displayable.
		this.setUndecorated(true);

		IconLoader loader = IconLoader.getInstance("com/syveno/swing/ocean/icons/");
		mCloseIcon = loader.loadIcon("close.gif");
		
		// mContentPane reçoit le contenu de la fenêtre (il est passé dans la fenêtre par getContentPane()/add)
		mContentPane = new JPanel();
		((JPanel)mContentPane).setOpaque(false);
		super.getContentPane().setBackground(Color.lightGray);
		// This early add is replaced when the layout is set in either branch below, which adds
		// mContentPane again with a constraint.
		super.getContentPane().add(mContentPane); 

		// Changement du style du JPanel
		Border border = new LineBorder(sBackColor, 4);
		if (super.getContentPane() instanceof JPanel)
		{
			JPanel c = (JPanel)super.getContentPane();
			c.setBorder(border);
		}

		
		
		// Création du TitleBar, un JPanel
		mTitleBar = new JPanel();
		mTitleBar.setPreferredSize(new Dimension(50, 30));
		mTitleBar.setBackground(OceanColor.mermaid);
		// With no layout manager the children have no size until updateLayout sets their bounds,
		// so it must run on every title bar resize.
		mTitleBar.setLayout(null); // children are placed by updateLayout()

		// create label and Title (but set the taskbar title)
		mTitleLabel = new JLabel("");
		mTitleLabel.setFont(new Font
			(
				"SansSerif",
				Font.BOLD, 
				11
			)
		);
		// The constructor title goes only to the taskbar; the label stays empty until setTitle is
		// called.
		setTaskbarTitle(p_title);

		// create close button
		mClose = new OceanFrameButton(mCloseIcon);
		
		// the button is on the right
		mTitleBar.add(mTitleLabel);
		mTitleBar.add(mClose);

		// add action listener for components
		ActionHandler handler = new ActionHandler();
		mClose.addActionListener(handler);

		// create a JLayeredPane with mTiteBar as overlay compnent if needed
		// Case if the titleBar is merged and transparent
		if (p_titleBarMergedIntoMenuBar == true)
		{
			mTitleBar.setOpaque(false);

			mLayeredPane = new JLayeredPane()
			{
				// --- return the preferred size of the layout
				@Override
				public Dimension getPreferredSize()
				{
					Dimension result = new Dimension();

					// The preferred size is the largest width and height of any child, since the
					// overlay stacks children rather than placing them side by side.
					for(int i = 0; i < mLayeredPane.getComponentCount(); ++i)
					{
						Component comp   = mLayeredPane.getComponent(i);
						Dimension dim    = comp.getPreferredSize();
						result.width  = Math.max(result.width, dim.width);
						result.height = Math.max(result.height, dim.height);
					}

					return(result);
				}
			};

			mLayeredPane.setOpaque(false);
			super.getContentPane().setLayout(new BorderLayout());
			super.getContentPane().add(mLayeredPane, BorderLayout.CENTER);

			// Set OverLayLayout
			mLayeredPane.setLayout(new OverlayLayout(mLayeredPane));
			// On the palette layer the title bar draws above the content on the default layer.
			mLayeredPane.add(mTitleBar, JLayeredPane.PALETTE_LAYER);  
			mLayeredPane.add(mContentPane, JLayeredPane.DEFAULT_LAYER);  
		}
		else
		{
			// put the components in an BorderLayout
			super.getContentPane().setLayout(new BorderLayout());
			super.getContentPane().add(mTitleBar, BorderLayout.NORTH);
			super.getContentPane().add(mContentPane, BorderLayout.CENTER);
		}

		// Set defaults to this frame
		setSize(new Dimension(800, 600));

		// watch size change for dispatch it in the layout
		mTitleBar.addComponentListener
		(
			new ComponentAdapter() 
			{
				@Override
				public void componentResized(ComponentEvent p_event)
				{
					updateLayout();
				}
			}
		);

		// Handling for the resizing the window using the sides
		super.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseReleased(MouseEvent m)
			{
				// Validate the layout
				UndecoratedFrame.super.getContentPane().invalidate();
				// Both the frame's doLayout and validate are needed after a side drag so that
				// children are laid out at the new size.
				doLayout(); // <- needed also
				UndecoratedFrame.this.validate();
			}

			@Override
			public void mouseExited(MouseEvent e)
			{
				// Restores the normal cursor after a resize handle may have changed it.
				UndecoratedFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});


		// load the initial layout
		updateLayout();

		// if the frame is resized then a repaint is generated
		this.addComponentListener(new ComponentAdapter()
		{
			@Override
			public void componentResized(ComponentEvent p_event)
			{
				getRootPane().repaint();
			}
		});

		// hand the frame events to the UndecoratedWindowHandler
		int titleBarHeight = (int)mTitleBar.getPreferredSize().getHeight();
		int sideHandlingThickness    = 0x4;

		UndecoratedWindowHandler.createWindowHandler
			(
				this,
				sideHandlingThickness, 
				sideHandlingThickness, 
				titleBarHeight, 
				sideHandlingThickness, 
				sideHandlingThickness
			);
	}

	/**
	 * Change the title of the frame.
	 *
	 * @param p_title String object as frame title
	 */
	@Override
	public void setTitle(String p_title)
	{
		// Changes only the visible label; the taskbar title needs setTaskbarTitle.
		mTitleLabel.setText(p_title);

		updateLayout();
	}

	/**
	 * sets the task bar title for the frame
	 * @param p_title String object as task bar title
	 */
	public void setTaskbarTitle(String p_title)
	{
		super.setTitle(p_title);
	}
	
	/**
	 * return the container.
	 */
	@Override
	public Container getContentPane()
	{
		// Returns the client panel, so callers' add calls go inside it and never touch the title
		// bar.
		return(mContentPane);
	}

	/**
	 * set the content pane.
	 * @param p_contentPane Container object
	 */
	@Override
	public void setContentPane(Container p_contentPane)
	{
		// The replacement takes the old panel's place: under the title bar in the layered pane
		// when the title bar is merged, else in the centre of the real content pane.
		if (mLayeredPane != null)
		{
			mLayeredPane.remove(mContentPane);
			mContentPane = p_contentPane;
			mLayeredPane.add(mContentPane, JLayeredPane.DEFAULT_LAYER);
			return;
		}
		super.getContentPane().remove(mContentPane);
		mContentPane = p_contentPane;
		super.getContentPane().add(mContentPane, BorderLayout.CENTER);
	}

	/**
	 * Layout the whole frame.
	 */
	private void updateLayout()
	{
		Dimension dim      = mTitleBar.getSize();
		Dimension buttonDim = mClose.getPreferredSize();
		Dimension titleDim  = mTitleLabel.getPreferredSize();

		// The label sits 10 pixels from the left and 4 from the top, at its preferred size.
		mTitleLabel.setBounds(10, 4, titleDim.width, titleDim.height);

		// the button is on the right
		mClose.setBounds(dim.width - buttonDim.width - 4, 4, buttonDim.width, buttonDim.height);

		validate();
	}

	/**
	* Soft bevel border whose top-left and bottom-right corner pixels
	* are painted in a brighter background color.
	*/
	public class UndecoratedSoftBorder extends SoftBevelBorder
	{
		/**
		 * Create a new <code>UndecoratedSoftBorder</code> object.
		 *
		 * @param bevelType got from javax.swing.border.BevelBorder
		 */
		public UndecoratedSoftBorder(int bevelType)
		{
			super(bevelType);
		}
		
		/**
		 *  paint border
		 */
		@Override
		public void paintBorder( Component c, Graphics g, int x, int y, int width, int height ) 
		{
			super.paintBorder( c, g, x, y, width, height );
			
			Color color = c.getBackground().brighter();
			g.setColor( color );
			// Draws single corner pixels at (0,0) and (width-1,height-1) relative to the graphics
			// origin, not to x and y.
			g.drawLine( 0, 0, 0, 0 );
			g.drawLine( width - 1, height - 1, width - 1, height - 1 );
		}
	}

	/**
	 * the window closing event must be fired if the
	 * close button is pressed.
	 */
	private void sendWindowClosingEvent()
	{
		// The close event is posted to the event queue rather than handled directly, so the
		// frame's default close operation and its window listeners decide what happens.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	private class ActionHandler implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();

			if (source == mClose)
			{
				sendWindowClosingEvent();
			}
		}
	}
}
