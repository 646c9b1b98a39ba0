/*
 * Permission check that the high score service runs before each call. It builds a SocketPermission
 * to connect to and resolve the application host and asks the JVM's installed security manager.
 * With none installed the check passes; a denial becomes a SocketSecurityException carrying a
 * localized message.
 */
package alredex.ui.commons;

import alredex.app.Labels;
import alredex.dao.exceptions.SocketSecurityException;

import java.net.SocketPermission;

public class SecurityManager {
	
	private static SecurityManager instance = null;
	
	public static synchronized SecurityManager getInstance(){
		if(instance == null){
			instance = new SecurityManager();
		}
		return instance;
	}
	
	public void checkPermission() throws SocketSecurityException{
		checkSocketPermission();
	}
	/**
	 * Checks whether connecting to the application host is permitted
	 * @throws SocketSecurityException 
	 */
	public void checkSocketPermission() throws SocketSecurityException{
		
		SocketPermission p = new SocketPermission("apps-host.example", "connect,resolve");

		java.lang.SecurityManager s = System.getSecurityManager();
		if (s != null) {
		    try {
		        s.checkPermission(p);
		    } catch (SecurityException e) {
		    	throw new SocketSecurityException(Labels.SECURITY_EXCEPTION_LABEL.getLabel());
		    }
		}
	}
}
