package edu.miridex.srb.monitor.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.ui.RootPanel;

import edu.miridex.srb.monitor.client.accountManagement.Accounts;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class SRBMonitor implements EntryPoint {

	/**
	 * This is the entry point method.
	 */
	public void onModuleLoad() {
		Accounts accounts = new Accounts();
		// The host page must contain an element with id "accounts"; RootPanel.get returns null
		// otherwise and add would throw.
		RootPanel.get("accounts").add(accounts);
	}

	/**
	 * This method should never run; {@code onModuleLoad} is used instead to
	 * prepare the GUI environment.
	 */
	public static void main(String[] args) {
		// Always throws; the module starts only through onModuleLoad.
		throw new IllegalStateException("main called");
	}
}
