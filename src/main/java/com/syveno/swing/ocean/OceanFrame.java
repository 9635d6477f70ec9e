package com.syveno.swing.ocean;

import com.syveno.swing.IconLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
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
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;

/**
 * Undecorated frame that draws its own title bar with minimize, maximize and close buttons, and
 * routes getContentPane/setContentPane/setJMenuBar to its own panels.
 */
public class OceanFrame extends JFrame{
	
	static {
		// Runs once when the class loads, before any instance builds components, so the
		// look-and-feel defaults exist when the title bar buttons ask for their UI.
		OceanLookAndFeelManager.installDefaults();
	}

		
	// 컨텐트 팬
	private Container mContentPane = null;		
	
	// 타이틀바의 최소화, 최대화, 닫기 버튼
	private JButton mMinimize = null;			
	private JButton mMaximize = null;	
	private JButton mClose = null;
	
	
	private UndecoratedTitleBarPanel mTitleBar = null;
	
	// 최대화시 복귀할때 필요한 프레임의 크기와 위치정보
	private Dimension mPreviousDimension;		
	private Point mPreviousLocation;
	
	
	// 최소, 최대, 종료, 복원 버튼의 아이콘 설정
	private ImageIcon mMinIcon = null;			
	private ImageIcon mMaxIcon = null;
	private ImageIcon mCloseIcon = null;
	private ImageIcon mCenterIcon = null;
	
	
	// 최상단의 메뉴바
	private JMenuBar mMenuBar = null;	
	
	private UndecoratedGradientPaintPanel mGradientPanel;
	
		
	//색상값들
	private static Color sBackColor = new Color(0x00,0x2B,0x5E); 
	private static Color sMenuBackColor = new Color(120, 155, 184);
	
	private boolean moveable = true;
	private boolean resizable = true;
	
	/**
	 * 생성자, 프레임에 포함된 최대화, 최소화, 닫기버튼의 리스너 설정 및 스킨만들기
	 * @param productNameImage 프로덕트 네임
	 */
	public OceanFrame(Image productNameImage) {
		super();		
		
		// 타이틀, 최소화,최대화버튼 등 프레임의 장식요소를 제거한다.
		setUndecorated(true); 
		
		// 최소화, 최대화, 닫기, 복원 버튼 아이콘 로드
		IconLoader loader = IconLoader.getInstance("com/syveno/swing/ocean/icons/");
		mMinIcon = loader.loadIcon("minimize.gif");		
		mMaxIcon = loader.loadIcon("maximize.gif");
		mCloseIcon = loader.loadIcon("close.gif");		
		mCenterIcon = loader.loadIcon("unmaximize.gif");
		
		// active 상태의 배경이미지와 윈도우 스킨의 상단 배경이미지 타이틀이미지 정의
		Image oceanImage = loader.loadIcon("oceanImageActive.jpg").getImage();
		Image tradeMarkImage = loader.loadIcon("tradeMarkImageActive.jpg").getImage();
		
		mContentPane = new JPanel();
		((JPanel)mContentPane).setOpaque(false);
		// super.getContentPane() is the real root content pane; the overridden getContentPane()
		// returns mContentPane, which is still being set up.
		super.getContentPane().setBackground(Color.lightGray);
		super.getContentPane().add(mContentPane);

		// 정의한 배경이미지와 타이틀이미지로 타이틀바 만들기
		mTitleBar = new UndecoratedTitleBarPanel(tradeMarkImage, 
				productNameImage, oceanImage);		
		
		// Same RGB as the menu background with alpha 0, so the gradient fades from the menu colour
		// to fully transparent.
		Color backTransparent = new Color(sMenuBackColor.getRed(),
				sMenuBackColor.getGreen(),
				sMenuBackColor.getBlue(), 
				0);
		
		mGradientPanel = new UndecoratedGradientPaintPanel(sMenuBackColor, backTransparent);
		
		Border border = new LineBorder(sBackColor, 4);

		// The border is only applied when the real content pane is a JPanel, since only JComponent
		// subclasses take a Border.
		if (super.getContentPane() instanceof JPanel) {
			JPanel c = (JPanel) super.getContentPane();
			c.setBorder(border);
		}

		super.getContentPane().setLayout(new BorderLayout());
		// The argument is ignored; the override always uses the screen's maximum window bounds,
		// which leave out areas such as the taskbar.
		setMaximizedBounds(null);
		
		// 타이틀 바에 최소화 등의 버튼 붙이고 이벤트 처리 리스너 만들기
		mTitleBar.setLayout(null);		
		
		mMinimize = new OceanFrameButton(mMinIcon);				
		mMaximize = new OceanFrameButton(mMaxIcon);					
		mClose = new OceanFrameButton(mCloseIcon);
		
		mTitleBar.add(mMinimize);
		mTitleBar.add(mMaximize);
		mTitleBar.add(mClose);
		
		mTitleBar.add(mGradientPanel);
		
		ActionHandler handler = new ActionHandler();
		mMinimize.addActionListener(handler);
		mMaximize.addActionListener(handler);
		mClose.addActionListener(handler);
		
		
		//레이아웃에 컴포넌트들 붙이고 정리
		super.getContentPane().add(mTitleBar, BorderLayout.NORTH);
		// mContentPane was already added without a constraint; adding it again moves it into
		// CENTER under BorderLayout.
		super.getContentPane().add(mContentPane, BorderLayout.CENTER);
		
        setSize(new Dimension(800, 600));
		
		// 크기 조정 리스너 달기
		mTitleBar.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				updateLayout();
			}
		});	
		
		// Relayouts the real content pane after a mouse release, which ends a resize drag by the
		// edge handler.
		super.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				OceanFrame.super.getContentPane().invalidate();
				OceanFrame.this.doLayout();
				validate();
			}
			@Override
			public void mouseExited(MouseEvent e) {
				OceanFrame.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});
		
		// The title bar may not have a size yet at this point, so the first real placement comes
		// from the resize listener.
		updateLayout();
		
		
		// 프레임 크기가 변경되면 루트 팬을 다시 그린다
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				OceanFrame.this.getRootPane().repaint();
			}
		});

		// The preferred height is the ocean image height, so this is the drag area handed to the
		// window handler; the 4s are edge widths.
		int titleBarHeight = mTitleBar.getPreferredSize().height;
		
		// 가장자리에 마우스 커서가 있으면 커서모양 바뀌고 드래그 할때 크기변신하는 overlay 이벤트 처리기 등록
		UndecoratedWindowHandler.createWindowHandler(this,
				4,
				4,
				titleBarHeight,
				4,
				4);				
	}
	
	/**
	 * 프레임드래그기능 설정하기
	 * @param moveable
	 */
	public void setMovable(boolean moveable) {
		this.moveable = moveable;
	}
	
	public boolean isMovable() {
		return moveable;
	}
	
	public boolean isResizable() {
		return resizable;
	}
	
	@Override
	public void setResizable(boolean resizable) {
		// The maximize button follows resizability, so a fixed-size frame cannot be maximized from
		// the title bar.
		super.setResizable(resizable);
		mMaximize.setEnabled(resizable);
		this.resizable = resizable;
	}
	
	@Override
	public synchronized void setMaximizedBounds(Rectangle bounds) {
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		bounds = env.getMaximumWindowBounds();
		super.setMaximizedBounds(bounds);
	}

	
	/**
	 * Returns the inner panel, not the real root content pane, so callers add components below the
	 * custom title bar.
	 */
	@Override
	public Container getContentPane() {
		return mContentPane;
	}
	
	@Override
	public void setContentPane(Container contentPane) {
		// Only the centre panel is swapped; the title bar stays in the NORTH region of the real
		// content pane.
		super.getContentPane().remove(mContentPane);
		mContentPane = contentPane;
		super.getContentPane().add(mContentPane, BorderLayout.CENTER);
	}
	
	@Override
	public void setJMenuBar(JMenuBar menuBar) {
		// The old menu bar is removed first so the title bar never holds two menu bars.
		if (mMenuBar!=null) mTitleBar.remove(mMenuBar);
		
		mMenuBar = menuBar;
		// null only removes the old menu bar.
		if (mMenuBar!=null) mTitleBar.add(mMenuBar);
		updateLayout();
	}
	
	@Override
	public JMenuBar getJMenuBar() {
		return mMenuBar;
	}
	
	private void updateLayout() {		
		// Buttons sit right-aligned, 4 px from the top and right edges. Example: width 800 with 24
		// px buttons puts minimize at 800-72-4=724, maximize at 748 and close at 772.
		Dimension dim = mTitleBar.getSize();
		Dimension buttonDim = mMinimize.getPreferredSize();
		
		JMenuBar menuBar = getJMenuBar();		
		mMinimize.setBounds(dim.width-buttonDim.width*3-4, 4, buttonDim.width, buttonDim.height);
		mMaximize.setBounds(dim.width-buttonDim.width*2-4, 4, buttonDim.width, buttonDim.height);
		mClose.setBounds(dim.width-buttonDim.width-4, 4, buttonDim.width, buttonDim.height);
		
		if (menuBar!=null) {			
			Dimension menuBarDim = menuBar.getPreferredSize();
			// The menu bar is capped at the title bar width minus 20, and the gradient panel fills
			// at most 200 px after it, leaving about 8 px more. The +2 shifts both 2 px down so
			// they hang off the bottom edge.
			int w = Math.min(menuBarDim.width, dim.width-20);
			menuBar.setBounds(0, dim.height-menuBarDim.height+2, w, menuBarDim.height);
			mGradientPanel.setBounds(0+w, dim.height-menuBarDim.height+2, Math.min(200, dim.width-20-8-w), menuBarDim.height);
		
		} else {
			// Without a menu bar the gradient panel is collapsed to zero size.
			mGradientPanel.setBounds(0, 0, 0, 0);
		}				
		validate();
	}
		
	private class ActionHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object source = e.getSource();
			if (source==mMinimize) {
				OceanFrame.super.setState(Frame.ICONIFIED);				
			} else if (source == mMaximize) {
				// Restoring uses the size and location saved on maximize; a frame maximized some
				// other way first has none saved and keeps the bounds the window system gives back.
				if (OceanFrame.super.getExtendedState() == Frame.MAXIMIZED_BOTH) {
					OceanFrame.super.setExtendedState(Frame.NORMAL);					
					
			        mMaximize.setIcon(mMaxIcon);			       			        
					if (mPreviousDimension != null) {
						setSize(mPreviousDimension);
						setLocation(mPreviousLocation);
					}
					
					OceanFrame.super.getContentPane().invalidate();
					OceanFrame.this.doLayout();
					validate();
				}
				else {					
					// Size and location are saved before maximizing, since the maximized bounds
					// would overwrite them.
					mPreviousDimension = getSize();
					mPreviousLocation = getLocation();
					
			        OceanFrame.super.setExtendedState(Frame.MAXIMIZED_BOTH);
			        mMaximize.setIcon(mCenterIcon);
					OceanFrame.super.getContentPane().invalidate();
					OceanFrame.this.doLayout();
					validate();
				}				
			} else if (source == mClose) {
				// WINDOW_CLOSING is posted for every close operation so listeners still see it,
				// since the close does not come from the window system.
				int action = OceanFrame.super.getDefaultCloseOperation();
				switch (action) {
					case DO_NOTHING_ON_CLOSE:
						sendWindowClosingEvent();
						break;
					case HIDE_ON_CLOSE:
						OceanFrame.super.setVisible(false);
						sendWindowClosingEvent();
						break;
					case DISPOSE_ON_CLOSE:
						sendWindowClosingEvent();
						dispose();
						break;
					case EXIT_ON_CLOSE:
						sendWindowClosingEvent();						
                        // Ends the JVM right after posting; the queued closing event may never be
                        // delivered.
                        System.exit(0);
						break;
				}				
			}				
		}
	}
	
	private class UndecoratedTitleBarPanel extends JPanel {				
		private Image oceanImage;
		private int oceanImageHeight;
		private int oceanImageWidth;		
		
		private Image tradeMarkImage;
		private int tradeMarkImageHeight;
		private int tradeMarkImageWidth;
		
		private Image productNameImage;
		private int productNameImageHeight;
		private int productNameImageWidth;
	
	       public UndecoratedTitleBarPanel(Image tradeMarkImage, Image productNameImage,
	                   Image oceanImage) {
		   super();
		   setOpaque(false);
		   this.tradeMarkImage = tradeMarkImage;
		   this.productNameImage = productNameImage;
		   this.oceanImage = oceanImage;
                   // Blocks until all three images load, because their sizes are read right after;
                   // an interrupt only prints the trace, and the sizes may then read as -1.
                   MediaTracker tracker = new MediaTracker(this);
                   tracker.addImage(tradeMarkImage, 0);
                   tracker.addImage(productNameImage, 1);
                   tracker.addImage(oceanImage, 2);
                   try {
                           tracker.waitForAll();
                   } catch (InterruptedException ex) {
                           ex.printStackTrace();
                   }
                   this.tradeMarkImageHeight = tradeMarkImage.getHeight(this);
                   this.tradeMarkImageWidth = tradeMarkImage.getWidth(this);
                   this.productNameImageHeight = productNameImage.getHeight(this);
                   this.productNameImageWidth = productNameImage.getWidth(this);
                   this.oceanImageHeight = oceanImage.getHeight(this);
                   this.oceanImageWidth = oceanImage.getWidth(this);
	       }
	
	       @Override
	       public Dimension getPreferredSize() {
		    	   Dimension dim = super.getPreferredSize();
		    	   // The title bar height is set by the ocean image, not by its children.
		    	   dim.height = this.oceanImageHeight ;
                   return dim;
	       }
	
	       public void paintComponent(Graphics g) {
		   Dimension dim = getSize();
		   
		   g.setColor(sBackColor);
		   // Fills with the back colour to the left of the ocean image, which is drawn flush
		   // against the right edge.
		   g.fillRect(0, 0, dim.width - this.oceanImageWidth, this.oceanImageHeight);
		   
		   //트레이드마크 이미지 넣기
		   g.drawImage(this.tradeMarkImage, 4, 0, 
				   this.tradeMarkImageWidth, this.tradeMarkImageHeight, this);
		   // 트레이드마크 이미지 옆에 제품이름 이미지 넣기
		   g.drawImage(this.productNameImage, 
				   4+this.tradeMarkImageWidth+10, 0, 
				   this.productNameImageWidth, this.productNameImageHeight, this);
		   // 타이틀바 오른쪽에 오션 이미지 넣기
           g.drawImage(this.oceanImage, dim.width - this.oceanImageWidth, 0, 
        		   this.oceanImageWidth, this.oceanImageHeight, sBackColor, this);
                   
		}
	}
	
	/**
	 * 그라디언트 배경색상 컴포넌트
	 */
	private class UndecoratedGradientPaintPanel extends JPanel {
		
		private Color mStartColor;
		private Color mEndColor;
		
		/**
		 * Creates a panel painted with a horizontal gradient from the start to the end color.
		 * @param startColor
		 * @param endColor
		 */
		public UndecoratedGradientPaintPanel(Color startColor, Color endColor) {
			mStartColor = startColor;
			mEndColor = endColor;
			setOpaque(false);
		}
		
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			
			if (g instanceof Graphics2D) {
				Graphics2D g2d = (Graphics2D) g;
				Dimension dim = getSize();
				
				// 파라매터 x1, y1 시작점, x2, y2 끝점
				g2d.setPaint(new GradientPaint(0, 0, mStartColor,
						dim.width, 0, mEndColor, false));
				
				//Graphics2D 컨텍스트에 마지막으로 적용된 Paint 속성의 적용영역
				g2d.fillRect(0, 0, dim.width, dim.height);
			}		
		
		}
		
	}
	
	/**
	 * Soft bevel border that also draws a single brighter pixel in the top-left and bottom-right
	 * corners.
	 */
	public class UndecoratedSoftBorder extends SoftBevelBorder {
		public UndecoratedSoftBorder(int type) {
			super(type);
		}
		
		/**
		 * Paints the border for the specified component with the specified position and size.
		 * @param c  the component for which this border is being painted
		 * @param g   the paint graphics
		 * @param x   the x position of the painted border
		 * @param y the y position of the painted border
		 * @param width the width of the painted border
		 * @param height the height of the painted border
		 */
		public void paintBorder(Component c, Graphics g, 
				int x, int y, int width, int height) {
			super.paintBorder(c, g, x, y, width, height);
			
			Color color = c.getBackground().brighter();
			g.setColor(color);
			
			//top left
			g.drawLine(0, 0, 0, 0);
			
			//bottom right
			g.drawLine(width-1, height-1, width-1, height-1);
		}
	}
	
	private void sendWindowClosingEvent() {
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

}
