package edu.miridex.srb.monitor.client.accountManagement;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SourcesTableEvents;
import com.google.gwt.user.client.ui.TableListener;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import edu.miridex.srb.monitor.client.communication.ManageAccounts;
import edu.miridex.srb.monitor.client.communication.ManageAccountsAsync;
import edu.miridex.srb.monitor.client.utilities.EditableTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Edits the accounts selected in the user list: the password for a single user, roles for one or
 * many. It handles clicks from its own buttons and from the new-role dialog.
 */
public class EditAccountPanel extends Composite implements ClickListener, TableListener {

	private VerticalPanel layout = new VerticalPanel();

	// Contains roles for the selected account
	private EditableTable roles = new EditableTable("300px","200px",true,(TableListener)this,(ClickListener)this);
	
	// Panel which contains fields for editing password
	private EditPasswordPanel passwordPanel = new EditPasswordPanel(this);

	// Dialog for adding new roles
	private NewRoleDialog diag;

	// Labels for organizing fields
	private Label passwordTitle = new Label("-Change Password-");
	private Label rolesTitle = new Label("-Roles-");
	
	// The username of selected users
	private List selectedUsers;

	private static final String STYLE_TITLE = "title";
	
	/**
	 * Default Constructor
	 */
	public EditAccountPanel() {
		super();

		initWidget(layout);
		
		passwordTitle.setStyleName(STYLE_TITLE);
		rolesTitle.setStyleName(STYLE_TITLE);
		
		layout.add(passwordTitle);
		layout.add(passwordPanel);
		layout.add(rolesTitle);
		layout.add(roles);
		layout.setCellHeight(passwordTitle, "50px");
		layout.setCellHeight(passwordPanel, "150px");
		layout.setVerticalAlignment(HasVerticalAlignment.ALIGN_TOP);
		layout.setCellVerticalAlignment(passwordPanel,HasVerticalAlignment.ALIGN_MIDDLE);
		
		disableAllWidgets();
	}

	/*
	 * Updates labels to correspond to change in selection in Accounts.java
	 * 
	 * @param accounts HashMap of accounts with username/roles mapping
	 * 
	 * @param selection list of usernames currently selected
	 */
	public void update(Map accounts, List selection) {

		// Kept for later clicks; every server call from onClick acts on these users.
		selectedUsers = selection;

		// Null or empty selection clears and disables everything.
		if (selection == null || selection.isEmpty()) {
			clearAll();
			noUserSelected();
		} else if (selection.size() == 1) {
			// A name missing from the map gives a null role list.
			oneUserSelected((List) accounts.get(selection.get(0)));
		} else if (selection.size() > 1) {
			ArrayList selectedAccountsRoles = new ArrayList();
			Iterator it = selection.iterator();
			while (it.hasNext()) {
				String user = (String) it.next();
				selectedAccountsRoles.add(accounts.get(user));
			}
			multiUserSelected(selectedAccountsRoles);
		}
		// Remove starts disabled after each update, whatever the selection.
		roles.getRemoveButton().setEnabled(false);
	}

	/**
	 * Disables all the buttons and fields at once
	 */
	private void disableAllWidgets() {
		roles.setEnabled(false);

		disableFields();
	}

	/**
	 * Enables all the buttons and fields at once
	 */
	private void enableAllWidgets() {
		roles.setEnabled(true);

		enableFields();
	}

	/**
	 * Disables just the fields
	 */
	private void disableFields() {
		passwordPanel.setEnabled(false);
	}

	/**
	 * Enables just the fields
	 */
	private void enableFields() {
		passwordPanel.setEnabled(true);
	}

	/**
	 * Assigns events to all buttons
	 */
	public void onClick(Widget sender) {
		// A new RPC proxy is made on each click.
		ManageAccountsAsync manageAccounts = (ManageAccountsAsync) GWT.create(ManageAccounts.class);

		ServiceDefTarget endpoint = (ServiceDefTarget) manageAccounts;
		String moduleRelativeURL = "UserAccounts";
		endpoint.setServiceEntryPoint(moduleRelativeURL);

		// Kept for the callback below, where this refers to the callback.
		final ClickListener THIS = this;

		if (sender.equals(roles.getAddButton())
				&& roles.getAddButton().getEnabled()) {
			AsyncCallback actions = new AsyncCallback() {
				public void onSuccess(Object result) {
					// The dialog is built only when the role names arrive; until then diag is null
					// or the previous dialog.
					List rolenames = (List) result;
					// Create dialog with listener for updating
					diag = new NewRoleDialog(rolenames, THIS);
				}

				public void onFailure(Throwable caught) {
					Window.alert("The roles could not be read: " + caught.getMessage());
				}
			};
			manageAccounts.getRolesList(actions);

		} else if (sender.equals(roles.getRemoveButton())
				&& roles.getRemoveButton().getEnabled()) {
			AsyncCallback actions = new AsyncCallback() {
				public void onSuccess(Object result) {
					Accounts.get().edit(selectedUsers);
				}

				public void onFailure(Throwable caught) {
					Window.alert("The role was not removed: " + caught.getMessage());
				}
			};

			List selectedRoles = roles.getRowsSelectedValues();

			// One removeRole call per user per role, each with the same callback, so edit reloads
			// once per reply; e.g. 2 users and 3 roles send 6 requests and 6 reloads.
			Iterator uIt = selectedUsers.iterator();

			while (uIt.hasNext()) {
				String user = (String) uIt.next();
				Iterator rIt = selectedRoles.iterator();
				while (rIt.hasNext()) {
					manageAccounts.removeRole(user, (String) rIt.next(),
							actions);
				}
			}

		} else if (sender.equals(passwordPanel.getUpdateButton())
				&& passwordPanel.getUpdateButton().getEnabled()) {

			AsyncCallback actions = new AsyncCallback() {
				public void onSuccess(Object result) {
					Accounts.get().edit(selectedUsers);
				}

				public void onFailure(Throwable caught) {
					Window.alert("The password was not changed: " + caught.getMessage());
				}
			};

			// getValues also empties both fields.
			Map changes = passwordPanel.getValues();
			String password = (String) changes.get("password");
			String confirm = (String) changes.get("confirm");

			// Nothing is sent when both fields are empty; only the first selected user's password
			// is changed.
			if (!password.equals("") || !confirm.equals("")) // user typed something
				manageAccounts.changePassword((String) selectedUsers
						.get(0), password, confirm, actions);

			// prevents updating more than once
			passwordPanel.getUpdateButton().setEnabled(false);
		} else if (diag != null && sender.equals(diag.getAddButton())
				&& diag.getAddButton().getEnabled()) { // the :add: button in the dialog
			AsyncCallback actions = new AsyncCallback() {
				public void onSuccess(Object result) {
					Accounts.get().edit(selectedUsers);
				}

				public void onFailure(Throwable caught) {
				}
			};

			// Each non-blank role name is added to every selected user; e.g. 2 users and 2 names
			// give 4 addRole calls.
			List rolenames = diag.getValues();

			Iterator it = selectedUsers.iterator();

			while (it.hasNext()) { // loop through selected users to add roles
				String username = (String) it.next();

				Iterator roleit = rolenames.iterator();
				while (roleit.hasNext()) { // loop through rolenames to add to the current user

					String rolename = (String) roleit.next();

					if (!rolename.equals("")) // do nothing for blank rolename
						manageAccounts.addRole(username, rolename, actions);
				}
			}

			// Hidden right away, before any reply arrives.
			diag.hide(); // close the dialog
		}
	}

	public void onCellClicked(SourcesTableEvents sender, int row, int cell) {
	}

	/**
	 * Clears all the fields and removes role data.
	 */
	public void clearAll() {
		roles.clearTable();

		passwordPanel.clearFields();
	}

	/**
	 * Updates fields for the user selection situation that no users selected
	 */
	private void noUserSelected() {
		disableAllWidgets();
	}

	/**
	 * Updates fields for the user selection situation that only one user is
	 * selected
	 * 
	 * @param rList roles of the selected user
	 */
	private void oneUserSelected(List rList) {
		enableAllWidgets();

		roles.updateData(rList);
	}

	/**
	 * Updates fields for the user selection situation that more than one user
	 * is selected; shows only the roles all selected users share
	 * 
	 * @param roleLists role lists of the selected users
	 */
	@SuppressWarnings("unchecked")
	private void multiUserSelected(List roleLists) {
		enableAllWidgets();

		// With several users selected the password fields stay disabled; only roles can be
		// changed.
		disableFields();

		// for r in roleLists
		Iterator it = roleLists.iterator();
		// similar starts as a copy of the first list and is narrowed by each later list to the
		// roles all share; e.g. [a,b,c], [b,c,d] and [c,b] leave [b,c].
		ArrayList similar = null;
		while (it.hasNext())
			if (similar == null)
				similar = new ArrayList((List) it.next());
			else {
				List r = (List) it.next();
				// Pruning is skipped when r already holds every remaining shared role.
				if (!r.containsAll(similar)) { // check for same permissions
					Iterator simIt = similar.iterator();
					while (simIt.hasNext())
						if (!r.contains((String)simIt.next()))
							simIt.remove();
				}
			}

		roles.updateData(similar);
	}
	
	public List getRoles()
	{
		return roles.getRowsSelectedValues();
	}
}
