/*
 * Loads labels, streams and images from the classpath and is the ResourceManager chosen when
 * ResourceManagerFactory is set to LOCAL_RES_MANAGER. Paths are resolved as absolute resource
 * names, and all three image methods end in getImageFromRes. Nothing in the class assigns
 * pathPrefix, so getPathPrefix yields an empty string.
 */
package alredex.ui.commons;

import alredex.app.Labels;

import java.io.InputStream;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 *  This class should be used when all resources are in jar file.
 */
public class LocalResourceManager implements ResourceManager{
	
	private static LocalResourceManager instance = null;
	
	public static synchronized LocalResourceManager getInstance(){
		if(instance == null){
			instance = new LocalResourceManager();
		}
		return instance;
	}
	
	private String pathPrefix = null;

	public InputStream getResourceInputStream(String filePath){
		
		String actualPath = filePath;
		
		FrLogger.debug("File path"+actualPath);
		
		// getResourceAsStream returns null when no resource matches the path.
		return Labels.class.getResourceAsStream(actualPath);


	}
	
	public InputStream getLabelsInputStream(String fileName) {
		String labelsPrefix = "/resources/labels/";
	    // For example, the fileName x.properties is looked up as /resources/labels/x.properties.
	    return Labels.class.getResourceAsStream(labelsPrefix + fileName);
	}
	
	/**
	 * @param res - file name -  /resources/images/your.image
	 * @param descr 	
	 */
	@Override
	public ImageIcon getImageFromRes(String res, String descr) {
		String pathPrefix = getPathPrefix();
		
		FrLogger.debug("path + fileName="+pathPrefix+res);
	    // With the empty prefix, res must itself be a full resource path such as
	    // /resources/images/a.png.
	    URL resUrl = LocalResourceManager.class.getResource(pathPrefix + res);
	    return new ImageIcon(resUrl, descr);
	}

	/**
	 * In local mode the image is loaded from the jar resources
	 */
	@Override
	public ImageIcon getImageFromProp(String res, String descr) {
		FrLogger.debug("path + fileName="+getPathPrefix()+res);
		return getImageFromRes(res, descr);
	}
	
	public ImageIcon getImageFromJar(String imgPath, String description) {
		return getImageFromRes(imgPath, description);
	}

	@Override
	public String getPathPrefix() {
		if(pathPrefix == null){
			return "";
		}else{
			return pathPrefix;
		}
	}

}
