/*
 * Remote service interface for account management, declaring calls that return a user Map and a
 * role List, add or remove a user, add or remove a user's role, and change a password.
 */
package edu.miridex.srb.monitor.client.communication;

import com.google.gwt.user.client.rpc.RemoteService;

import java.util.List;
import java.util.Map;

public interface ManageAccounts extends RemoteService {
    public Map getUserMap();

    public List getRolesList();

    public void addUser(String role, String username, String password, String confirm);

    public void removeUser(String userName);

    public void addRole(String userName, String role);

    public void removeRole(String userName, String role);

    public void changePassword(String userName, String password, String hassPassword);
}
