package com.syveno.swing.ocean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * A simple panel containing a label with some default {@link ImageIcon} objects housed inside
 *
 */
public class OceanProgressWheel extends JPanel {
    
	private static final long serialVersionUID = 1L;
	
	/**
	 * The label that rotates through the default {@link ImageIcon} objects
	 */
    private JLabel icon;

    /**
     * The timer that causes rapid rotation of the {@link #icon} to create the 
     * illusion to the user that a calculation is being made
     */
    private Timer timer = new Timer(50, new ProgressListener());

    /**
     * Creates the transparent panel and the label that shows the animation
     * of the progress wheel
     */
    public OceanProgressWheel( ) {
        super();
        // The panel is transparent, so only the icon frames show over the parent.
        super.setOpaque(false);
        super.setSize(20, 20);
        icon = new JLabel();
        icon.setOpaque(false);
        super.add(icon);
    }

    /**
     * Simple public method to begin progress animation
     */
    public void start() {
        // The timer fires every 50 ms, so eight frames make one turn in 400 ms.
        timer.start();
    }

    /**
     * Simple public method to stop the progress animation
     */
    public void stop() {
        // The last frame stays shown after stopping; the label is not cleared.
        timer.stop();
    }

    /**
     * Creates the {@link ImageIcon} resources and tells the {@link OceanProgressWheel#timer}
     * how to rotate through them
     */
    private class ProgressListener implements ActionListener {
        private int counter = 0;
        private List<Icon> iconList = new LinkedList<Icon>();

        /**
         * Simple constructor that creates and saves a list of icons
         */
        public ProgressListener() {
            // Icons are loaded relative to this class's package; a missing resource still gives an
            // icon, but it has no image.
            iconList.add(new ImageIcon(OceanProgressWheel.class.getResource("icons/progress1.png")));
            iconList.add(new ImageIcon(OceanProgressWheel.class.getResource("icons/progress2.png")));
            iconList.add(new ImageIcon(OceanProgressWheel.class.getResource("icons/progress3.png")));
            iconList.add(new ImageIcon(OceanProgressWheel.class.getResource("icons/progress4.png")));
            iconList.add(new ImageIcon(OceanProgressWheel.class.getResource("icons/progress5.png")));
            iconList.add(new ImageIcon(OceanProgressWheel.class.getResource("icons/progress6.png")));
            iconList.add(new ImageIcon(OceanProgressWheel.class.getResource("icons/progress7.png")));
            iconList.add(new ImageIcon(OceanProgressWheel.class.getResource("icons/progress8.png")));
        }

        /* (non-Javadoc)
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e) 
        {
            // The counter wraps at 8, the number of icons added above, so it always stays a valid
            // index.
            icon.setIcon(iconList.get(counter++));
            counter %= 8;
        }
    }
}
