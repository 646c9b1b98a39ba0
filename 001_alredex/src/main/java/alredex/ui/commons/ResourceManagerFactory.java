/*
 * Singleton that decides which ResourceManager serves resources, remote by default.
 * setActualResManager only stores a name, and getActualResManager maps it on each call, so a
 * change affects later calls.
 */
package alredex.ui.commons;

/**
 * This is factory class for returning url and local resource managers
 */
public class ResourceManagerFactory {

	public static final String URL_RES_MANAGER = "UrlResourceManager";
	public static final String LOCAL_RES_MANAGER = "LocalResourceManager";
	
	private String resManagerName = URL_RES_MANAGER;
	
	private static ResourceManagerFactory instance = null;
	
	public static synchronized ResourceManagerFactory getInstance(){
		if(instance == null){
			instance = new ResourceManagerFactory();
		}
		return instance;
	}
	
	public void setActualResManager(String actualMan){
		this.resManagerName = actualMan;
	}
	
	/**
	 * 
	 * @return actual resource manager
	 */
	public ResourceManager getActualResManager(){
		// Any name other than LOCAL_RES_MANAGER, including null, falls back to UrlResourceManager;
		// calling equals on the constant keeps a null name from throwing.
		if(URL_RES_MANAGER.equals(this.resManagerName)){
			return UrlResourceManager.getInstance();
		}else if(LOCAL_RES_MANAGER.equals(this.resManagerName)){
			return LocalResourceManager.getInstance();
		}else{
			return UrlResourceManager.getInstance();
		}
	}
}
