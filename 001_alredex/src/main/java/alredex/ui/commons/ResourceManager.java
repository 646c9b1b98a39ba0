package alredex.ui.commons;

import java.io.InputStream;

import javax.swing.ImageIcon;

/**
 * Implemented by LocalResourceManager, which reads the classpath, and UrlResourceManager, which
 * reads from a server. ResourceManagerFactory picks one.
 */
public interface ResourceManager { 
	
	/**
	 * Return input stream pointed by @filePath
	 * @param filePath -  /resources/images/your.image
	 * @return file as input stream
	 */
	InputStream getResourceInputStream(String filePath);
	
	/**
	 * Returns input stream of labels properties
	 * @param localPath - labels file name
	 * @return - input stream to labels properties file
	 */
	InputStream getLabelsInputStream(String localPath);
	
	/**
	 * Return image 
	 * @param res - file name -  you must inform relative path
	 * @param descr	 
	 * @return image icon
	 */
	ImageIcon getImageFromRes(String res, String descr);
	
	/**
	 * Return image icon
	 * @param res - full file path
	 * @param descr - image icon description
	 */
     ImageIcon getImageFromProp(String res, String descr);	
    
     /**
      * Both implementations load this from the classpath, whichever mode is active.
      */
     ImageIcon getImageFromJar(String imgPath, String description);	
     
     /**
      * Prepended to relative paths; "" when no prefix is set.
      */
     String getPathPrefix();
}
