/*
 * Default ResourceManager that loads labels and images over HTTP by prefixing paths with baseUrl;
 * only getImageFromJar reads from the classpath. Errors are shown through Utils.showErrorMessage
 * or printed rather than thrown, so callers get null when a URL cannot be built or opened.
 */
package alredex.ui.commons;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

/**
 * This class downloads resources from server 
 */
public class UrlResourceManager implements ResourceManager{
	
	private static UrlResourceManager instance = null;
	
	public static synchronized UrlResourceManager getInstance(){
		if(instance == null){
			instance = new UrlResourceManager();
		}
		return instance;
	}
	
	private String baseUrl = "http://apps-host.example/java_apps";
	
	@Override
	public InputStream getResourceInputStream(String filePath) {
		
		
		InputStream stream = null;
		try {
			
			// filePath must already be a full URL; this method adds no prefix, unlike
			// getLabelsInputStream.
			URL urlTest = new URL(filePath);
			stream = urlTest.openStream();
		} catch (MalformedURLException e) {
			Utils.showErrorMessage(null, e.getMessage());
		} catch (IOException io) {
			io.printStackTrace();
			Utils.showErrorMessage(null, io.getMessage());
		} 

		return stream;
	}
	
	@Override
	public InputStream getLabelsInputStream(String fileName) {
		String pathPrefix = getPathPrefix();
		// For example, x.properties becomes baseUrl followed by /resources/labels/x.properties.
		return this.getResourceInputStream(pathPrefix + "/resources/labels/" + fileName);
	}

	/**
	 * @param res - image bare name, with relative path to image dir
	 */
	@Override
	public ImageIcon getImageFromRes(String res, String descr) {

		String pathPrefix = getPathPrefix();

		FrLogger.debug("Image PATH="+pathPrefix+res);
		URL url = null;
		ImageIcon img = null;
		try {
			// res is appended with no separator, so it must start with a slash, e.g.
			// /resources/images/a.png.
			url = new URL(pathPrefix + res);
			img = new ImageIcon(url, descr);
			if (img == null){
				throw new Exception();
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Utils.showErrorMessage(null, "Problem with imaga file occurs");
		} catch (Exception et) {
			et.printStackTrace();
		}
		return img;
	}

	@Override
	public ImageIcon getImageFromProp(String res, String descr) {

		
		FrLogger.debug("Image PATH="+res);
		URL url = null;
		ImageIcon img = null;
		try {
			// Unlike getImageFromRes, res is taken as a complete URL with no baseUrl prefix.
			url = new URL(res);
			img = new ImageIcon(url, descr);
			if (img == null){
				throw new Exception();
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Utils.showErrorMessage(null, "Problem with imaga file occurs");
		} catch (Exception et) {
			et.printStackTrace();
		}
		return img;
	}

	@Override
	public String getPathPrefix() {
		// A null baseUrl yields an empty prefix, leaving resource paths unchanged.
		if(baseUrl == null){
			return "";
		}else{
			return baseUrl;
		}
	}

	@Override
	public ImageIcon getImageFromJar(String fileNamePath, String description) {
		String actualPath = "";
		FrLogger.debug("path + fileName="+actualPath+fileNamePath);
		// actualPath is empty, so fileNamePath must be an absolute classpath resource name.
		return new ImageIcon(LocalResourceManager.class.getResource(actualPath + fileNamePath), description);
	}

}
