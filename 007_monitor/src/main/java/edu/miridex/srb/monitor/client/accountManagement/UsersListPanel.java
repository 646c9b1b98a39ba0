package edu.miridex.srb.monitor.client.accountManagement;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SourcesTableEvents;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import edu.miridex.srb.monitor.client.communication.ManageAccounts;
import edu.miridex.srb.monitor.client.communication.ManageAccountsAsync;
import edu.miridex.srb.monitor.client.utilities.EditableTable;
import edu.miridex.srb.monitor.client.utilities.ModifiedTableListener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class represents the table panel that will contain all of the user
 * account information.  The table represents the users by their username
 * so that each name in the list can be selected, at which time, the
 * 'Accounts' class will be notified so that it can control the edit panel.
 *
 */
public class UsersListPanel extends Composite
                            implements ClickListener, ModifiedTableListener {
    
    /**
     * The table calls back into this panel for button clicks and for cell clicks.
     */
    private EditableTable users;
    private NewUserDialog diag;
    private Label title = new Label("-Users-");
    private VerticalPanel layout = new VerticalPanel();
    
    // Constants
    private final static String STYLE_TITLE = "title";
    
    /**
     * Create a panel with the list of all users found in account table.
     *
     * @param usernames list of usernames.
     */
    public UsersListPanel(List usernames) {
        users = new EditableTable(usernames,
                                  "300px",
                                  "400px",
                                  true,
                                  this,
                                  this);
        layout.add(title);
        layout.add(users);
        initWidget(layout);
        title.setStyleName(STYLE_TITLE);
    }
    
    
    /**
     * Update the panel with the new list of usernames.
     *
     * @param newList list of usernames to display in the table.
     */
    public void update(List newList) {
        users.updateData(newList);
        users.deselectAll();
    }
    
    
    /**
     * Get the list of all of the usernames in this panel
     *
     * @return the list of usernames.
     */
    public List getUsernames() {
        return users.getAllValues();
    }
    
    
    /**
     * @see ClickListener#onClick(Widget)
     */
    public void onClick(Widget sender) {
        // Inside the anonymous callback below, "this" means the callback, so the panel is captured
        // here to register it on the new dialog.
        final ClickListener THIS = this;
        
        // Find the correct GWT service
        ManageAccountsAsync manageAccounts = (ManageAccountsAsync)
                                             GWT.create(ManageAccounts.class);
        // A fresh service proxy bound to the "UserAccounts" entry point is built on every click,
        // before the sender is known.
        ServiceDefTarget endpoint = (ServiceDefTarget) manageAccounts;
        String endpointName = "UserAccounts";
        endpoint.setServiceEntryPoint(endpointName);
        
        // The getEnabled tests in each branch drop clicks that arrive while that button is
        // disabled.
        if (sender.equals(users.getAddButton()) && 
            users.getAddButton().getEnabled()) {
            // Create a new user account
            AsyncCallback actions = new AsyncCallback() {
                public void onSuccess(Object result) {
                    // Make the dialog
                    List roles = (List)result;
                    // The panel becomes the dialog's add listener, so the dialog's add clicks come
                    // back to the last branch of this method. Each add click replaces diag.
                    diag = new NewUserDialog(roles,
                                             THIS);
                }
                public void onFailure(Throwable caught) {
                    // Failures are ignored
                }
            };
            manageAccounts.getRolesList(actions);
            
        } else if (sender.equals(users.getRemoveButton()) &&
                   users.getRemoveButton().getEnabled())  {
            // Remove some accounts
            AsyncCallback actions = new AsyncCallback() {
                // One callback is shared by all removals, so the refresh and edit run once for
                // each user removed.
                public void onSuccess(Object result) {
                    // Remove the now defunct username from the list
                    users.deselectAll();
                    Accounts.get().refresh();
                    // The selection was cleared just above, so the edit panel is handed the
                    // cleared selection.
                    Accounts.get().edit(users.getRowsSelectedValues());
                }
                public void onFailure(Throwable caught) {
                    // Failures are ignored
                }
            };
            // Each selected username is removed by a separate asynchronous call. Completions may
            // arrive in any order.
            List usernames = users.getRowsSelectedValues();
            Iterator it = usernames.iterator();
            while (it.hasNext()) {
                String user = (String)it.next();
                manageAccounts.removeUser(user,actions);
            }
            
        } else if (diag != null && sender.equals(diag.getAddButton()) &&
                   diag.getAddButton().getEnabled()) {
            // Create the actual user here since they hit 'add'
            AsyncCallback actions = new AsyncCallback() {
                public void onSuccess(Object result) {
                    Accounts.get().refresh();
                    users.deselectAll();
                    Accounts.get().edit(users.getRowsSelectedValues());
                }
                public void onFailure(Throwable caught) {
                    // Failures are ignored
                }
            };
            // Get the dialog's info, make the user, close the dialog
            Map attributes = diag.getValues();
            String role = (String)attributes.get(NewUserDialog.VALUE_ROLE);
            String username = (String)attributes.get(
                              NewUserDialog.VALUE_USERNAME);
            String password = (String)attributes.get(
                              NewUserDialog.VALUE_PASSWORD);
            String confirm = (String)attributes.get(
                             NewUserDialog.VALUE_CONFIRM);
            // The getEnabled test above drops Enter presses fired while the dialog's add button is
            // disabled. Any empty value leaves the dialog open with its entries.
            if (isValidUser(role, username, password, confirm)) {
                // The comparison is exact and case-sensitive, matching the dialog's own password
                // check.
                if (isValidPassword(password,confirm)) {
                    manageAccounts.addUser(role,
                                           username,
                                           password,
                                           confirm,
                                           actions);
                } 
                diag.clearFields();
                diag.hide();
            }
        }
    }
    
    
    /**
     * @see ModifiedTableListener#onCellClicked(SourcesTableEvents,int,int)
     */
    public void onCellClicked(SourcesTableEvents sender,
                              int row,
                              int cell) {
        // Make the Accounts class update itself with all of the selected
        // usernames so that it can control the edit panel.
        Accounts account = Accounts.get();
        // Plain, Ctrl and Shift clicks all end here, and the table alone decides what stays
        // selected.
        account.edit(users.getRowsSelectedValues());
    }
    
    
    /**
     * @see ModifiedTableListener#onCellClickedWithCtrl(SourcesTableEvents,
     *                                                  int,
     *                                                  int)
     */
    public void onCellClickedWithCtrl(SourcesTableEvents sender,
                                      int row,
                                      int cell) {
        onCellClicked(sender,row,cell);
    }
    
    
    /**
     * @see ModifiedTableListener#onCellClickedWithShift(SourcesTableEvents,
     *                                                   int,
     *                                                   int)
     */
    public void onCellClickedWithShift(SourcesTableEvents sender,
                                       int row,
                                       int cell) {
        onCellClicked(sender,row,cell);
    }
    
    
    // Make sure that the String values for the dialog aren't empty
    private boolean isValidUser(String role, 
                                String username, 
                                String password, 
                                String confirm) {
        if (role.equals("") || username.equals("") ||
            password.equals("") || confirm.equals("")) {
            return false;
        } else {
            return true;
        }
    }
    
    
    // Check that the password and the confirm password are the same
    private boolean isValidPassword(String password, String confirm) {
        return password.equals(confirm);
    }
}
