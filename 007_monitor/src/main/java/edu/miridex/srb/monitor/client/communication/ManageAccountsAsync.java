/*
 * Asynchronous counterpart of ManageAccounts with the same methods, each returning void and taking
 * an AsyncCallback last. The result or failure of each remote call arrives through that callback.
 */
package edu.miridex.srb.monitor.client.communication;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface ManageAccountsAsync {
    void getUserMap(AsyncCallback callback);

    void getRolesList(AsyncCallback callback);

    void addUser(String role, String username, String password, String confirm, AsyncCallback callback);

    void removeUser(String userName, AsyncCallback callback);

    void addRole(String userName, String role, AsyncCallback callback);

    void removeRole(String userName, String role, AsyncCallback callback);

    void changePassword(String userName, String password, String hassPassword, AsyncCallback callback);
}
