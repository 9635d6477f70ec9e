package com.syveno.swing;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.ImageIcon;

/**
 * Use this class to load the images found on the class path under a given path.
 * Caution: IconLoader cannot be instanciated directly; there is one loader per path.
 * Use getInstance.
 */
public class IconLoader {
	//store classes and path
	private static Hashtable<String, Object> sInstances = new Hashtable<String, Object>();

	private String path;

	private IconLoader(String aPath) {
		path = aPath;
	}

	public static IconLoader getInstance(String aPath) {
		// Keyed by path, so equal paths share one loader; Hashtable makes the map access
		// synchronized.
		Object object = sInstances.get(aPath);
		if (object == null) {
			object = new IconLoader(aPath);
			sInstances.put(aPath, object);
		}
		return (IconLoader) object;
	}

	/**
	 * loads an image file under the path which has been passed at construction time
	 * Returns the loaded image or null if not found
	 * @return image
	 */
	public Image loadImage(String imageFileName) {
		//concatenate the path to the file name
		imageFileName = path + imageFileName;
		Image result = null;
		int size = 10 * 1024;
		// Resolved against the class loader, so the path is relative to the class path root.
		InputStream is = getClass().getClassLoader().getResourceAsStream(imageFileName);
		byte[] imageData = null;
		try 
		{
			if (is != null) 
			{
				ByteArrayOutputStream os = new ByteArrayOutputStream(size);
				is = new BufferedInputStream(is, size);
				byte[] buffer = new byte[size];
				int byteCount = is.read(buffer);
				while (byteCount != -1) 
				{
					os.write(buffer, 0, byteCount);
					byteCount = is.read(buffer);
				}
	
				imageData = os.toByteArray();
				os.close();
				result = Toolkit.getDefaultToolkit().createImage(imageData);
			}
		} catch (IOException nsfe) 
		{
		} finally
		{
			if (is != null)
			{
				try{is.close();}catch(IOException ioe){}
			}
		}
		
		
		return result;
	}

	/**
	 * Returns the new ImageIcon or null if not found
	 * @return image icon
	 */
	public ImageIcon loadIcon(String imageFileName) {
		ImageIcon result = null;
		Image image = loadImage(imageFileName);
		if (image != null)
			result = new ImageIcon(image);
		return result;
	}

}
