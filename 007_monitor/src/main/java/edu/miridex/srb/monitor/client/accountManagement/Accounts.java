package edu.miridex.srb.monitor.client.accountManagement;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;

import edu.miridex.srb.monitor.client.communication.ManageAccounts;
import edu.miridex.srb.monitor.client.communication.ManageAccountsAsync;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Facilitates the management user accounts. Allows user to:
 * <ul>
 * <li> update an account's password
 * <li> add/remove roles for an account
 * </ul>
 */
public class Accounts extends Composite {

	// Returns the most recently constructed instance
	public static Accounts get() {
		// Returns null until an Accounts has been constructed; the edit panel calls this to reach
		// the live instance.
		return singleton;
	}

	private static Accounts singleton;

	/*
	 * Contains editPanel and usersPanel
	 */
	private HorizontalPanel layout = new HorizontalPanel();

	// holds all accounts and user selection buttons
	private UsersListPanel usersPanel;

	// contains editable values for all selected users
	private EditAccountPanel editPanel = new EditAccountPanel();

	public static final String LAYOUT_HEIGHT = "400px";

	/**
	 * Constructor
	 */
	public Accounts() {
		// Set first, so later RPC callbacks reaching Accounts.get() find this instance.
		singleton = this;

		initWidget(layout);
		layout.setSpacing(20);

		layout.add(editPanel);

		// Create an asynchronous callback to handle the result.
		ManageAccountsAsync mAccounts = (ManageAccountsAsync) GWT.create(ManageAccounts.class);

		ServiceDefTarget endpoint = (ServiceDefTarget) mAccounts;

		String moduleRelativeURL = "UserAccounts";
		// Must match the path where the ManageAccounts service is served; the same path is set in
		// every proxy below.
		endpoint.setServiceEntryPoint(moduleRelativeURL);

		final AsyncCallback getAccountInfoActions = new AsyncCallback() {

			public void onSuccess(Object result) {

				HashMap accountInfo = (HashMap) result;

				List usernames = new ArrayList(accountInfo.keySet());
				// usersPanel exists only after this first reply; before it, getUsernames returns
				// null and refresh must not be called.
				usersPanel = new UsersListPanel(usernames);

				// Added after editPanel, so the user list sits to the right of the edit panel.
				layout.add(usersPanel);
			}
			public void onFailure(Throwable caught) {
				// On failure the error text takes the place of the user list.
				layout.add(new Label(caught.toString()));
			}
		};

		mAccounts.getUserMap(getAccountInfoActions);
	}

	/**
	 * Gets all data for users, and passes these to its editPanel
	 */
	public void edit(final List selectedUsers) {
		ManageAccountsAsync manage = (ManageAccountsAsync) GWT.create(ManageAccounts.class);

		ServiceDefTarget endpoint = (ServiceDefTarget) manage;
		String moduleRelativeURL = "UserAccounts";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		AsyncCallback action = new AsyncCallback() {

			public void onSuccess(Object result) {
				HashMap accountInfo = (HashMap) result;
				// The full map is fetched on every edit; editPanel picks out the selected users'
				// roles itself.
				editPanel.update(accountInfo, selectedUsers);
			}

			// The edit panel keeps what it showed before.
			public void onFailure(Throwable caught) {
				Window.alert("The accounts could not be read: " + caught.getMessage());
			}
		};

		manage.getUserMap(action);
	}

	/**
	 * Updates the UsersList by re-querying the users in the database
	 */
	public void refresh() {
		ManageAccountsAsync manage = (ManageAccountsAsync) GWT.create(ManageAccounts.class);

		ServiceDefTarget endpoint = (ServiceDefTarget) manage;
		String moduleRelativeURL = "UserAccounts";
		endpoint.setServiceEntryPoint(moduleRelativeURL);
		AsyncCallback action = new AsyncCallback() {

			public void onSuccess(Object result) {
				HashMap accountInfo = (HashMap) result;

				List usernames = new ArrayList(accountInfo.keySet());

				// Only the user names are used; the role lists in the map are ignored.
				usersPanel.update(usernames);
			}

			public void onFailure(Throwable caught) {
				Window.alert("The user list could not be read: " + caught.getMessage());
			}
		};

		manage.getUserMap(action);

	}

	public List getUsernames() {
		if (usersPanel != null)
			return usersPanel.getUsernames();
		else
			return null;
	}
	
	// returns the roles selected in the edit panel
	public List getRoles() {
		if (editPanel != null)
			return editPanel.getRoles();
		else
			return null;
	}
}
