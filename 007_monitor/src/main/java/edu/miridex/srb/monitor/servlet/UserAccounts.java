/*
 * Serves account administration over GWT RPC: listing users with their role names, listing roles,
 * creating and deleting users, granting and revoking roles, and changing passwords. All storage
 * goes through UsersFacade and UserRolesFacade. Requests that fail a check, such as an existing
 * username, an unknown user or a mismatched confirmation, return silently and report nothing to
 * the caller.
 */
package edu.miridex.srb.monitor.servlet;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import edu.miridex.srb.monitor.client.communication.ManageAccounts;
import edu.miridex.srb.monitor.hibernate.UserRoles;
import edu.miridex.srb.monitor.hibernate.UserRolesFacade;
import edu.miridex.srb.monitor.hibernate.Users;
import edu.miridex.srb.monitor.hibernate.UsersFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserAccounts extends RemoteServiceServlet implements
        ManageAccounts {
    /**
     * Message for the NullPointerException that addUser throws when any of its arguments is null.
     */
    private static final String ERR_NULL_PARAMETERS =
            "One or more of the parameters are null";

    /**
     * Maps each username to an ArrayList of its role-name strings, so a user without roles maps to
     * an empty list.
     */
    public Map getUserMap() {
        HashMap accountInfo = new HashMap();

        List users = UsersFacade.getAllUsers();
        Iterator it = users.iterator();

        while (it.hasNext()) {
            Users temp = (Users) it.next();
            List userRoles = UserRolesFacade.getRoles(temp);

            ArrayList roleNames = new ArrayList();

            Iterator iter = userRoles.iterator();

            while (iter.hasNext()) {
                UserRoles userRole = (UserRoles) iter.next();
                roleNames.add(userRole.getRolename());
            }

            accountInfo.put(temp.getUsername(), roleNames);
        }

        return accountInfo;
    }

    public List getRolesList() {
        List list = UserRolesFacade.getAllRoles();

        return list;
    }

    public void addUser(String role, String username, String password,
            String confirm) {
        // Checking every argument here keeps confirm.equals below from throwing on a null confirm.
        if ((role == null) || (username == null) || (password == null) ||
                (confirm == null)) {
            throw new NullPointerException(ERR_NULL_PARAMETERS);
        }

        // For example, password "a" with confirm "b" returns without creating anything, and so
        // does a name that is already taken.
        if ((UsersFacade.getUser(username) != null) ||
                (confirm.equals(password) == false)) {
            return;
        }

        UsersFacade.addUser(username, password, role);
    }

    public void removeUser(String username) {
        Users u = UsersFacade.getUser(username);

        if (u == null) {
            return;
        }

        // Each of the user's roles is removed, one removeRole call per role name, before the user
        // itself is removed.
        List roles = UserRolesFacade.getRoles(u);
        Iterator it = roles.iterator();

        while (it.hasNext()) {
            UserRoles userRole = (UserRoles) it.next();
            UserRolesFacade.removeRole(u, userRole.getRolename());
        }

        UsersFacade.removeUser(u);
    }

    public void addRole(String username, String role) {
        Users u = UsersFacade.getUser(username);

        // The hasRole check keeps a role from being added twice; removeRole uses the same check in
        // reverse.
        if (UsersFacade.hasRole(u, role) == false) {
            UserRolesFacade.addRole(u, role);
        }
    }

    public void removeRole(String username, String role) {
        Users u = UsersFacade.getUser(username);

        if (UsersFacade.hasRole(u, role)) {
            UserRolesFacade.removeRole(u, role);
        }
    }

    public void changePassword(String username, String password, String confirm) {
        Users u = UsersFacade.getUser(username);

        // Here confirm is not checked for null, so a null confirm throws NullPointerException from
        // equals.
        if (u == null) {
            return;
        } else if (confirm.equals(password) == false) {
            return;
        }

        u.setPassword(password);
    }
}
