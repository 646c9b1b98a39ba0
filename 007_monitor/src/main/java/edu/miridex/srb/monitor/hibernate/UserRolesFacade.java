/*
 * Manages UserRoles rows, each pairing a username with one role name, and exposes the fixed list
 * of role names. addRole and removeRole change one pair inside a transaction on the current
 * session, and getRoles queries by username with a Criteria. addRole stores the role string as
 * given and does not check it against the fixed list.
 */
package edu.miridex.srb.monitor.hibernate;

import edu.miridex.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

public class UserRolesFacade {

    /**
     * The four role names, kept in this order for getAllRoles.
     */
    private final static String[] all_roles = {"Browse", "Status", "Collection Manager",
            "Administrator"};

    /**
     * getAllRoles returns this one shared ArrayList, so a caller that modifies it changes what
     * later callers receive.
     */
    private final static  ArrayList all_roles_list = new ArrayList(Arrays.asList(all_roles));
    
    private final static Logger LOG = Logger.getLogger(UserRolesFacade.class);

    /**
     * Throws NullPointerException for a null user or a role that StringUtil.isEmpty rejects. The
     * row links to the user by username string only, and no duplicate check happens here. A
     * HibernateException is logged and yields null.
     */
    public static UserRoles addRole(Users u, String role) {
        Session session = HibernateUtil.currentSession();
        if (u == null || StringUtil.isEmpty(role)) {
            throw new NullPointerException("Users or role null or empty");
        }
        UserRoles ur = new UserRoles();
        ur.setUsername(u.getUsername());
        ur.setRolename(role);
        try {
            Transaction tx = session.beginTransaction();
            session.save(ur);
            tx.commit();
            return ur;
        } catch (HibernateException ex) {
            LOG.error("Cannot add user role: ", ex);
            return null;
        }
    }

    /**
     * The lookup runs before the try, so an exception from uniqueResult, such as two rows matching
     * the pair, reaches the caller instead of being logged.
     */
    public static void removeRole(Users u, String role) {
        if (u == null || StringUtil.isEmpty(role)) {
            throw new NullPointerException("Users or role null or empty");
        }
        Session sess = HibernateUtil.currentSession();
        UserRoles ur = (UserRoles)
                sess.createCriteria(UserRoles.class).
                add(Restrictions.eq("username",u.getUsername())).
                add(Restrictions.eq("rolename",role)).uniqueResult();
        try {
            sess.beginTransaction();
            sess.delete(ur);
            sess.getTransaction().commit();
        } catch (HibernateException ex) {
            sess.getTransaction().rollback();
            LOG.error("Cannot remove role", ex);
        }
      
    }

    /**
     * Returns the UserRoles rows for the username, or an empty list when the user has none.
     */
    public static List getRoles(final Users u) {
        if (u == null) {
            throw new NullPointerException("User is null");
        }
        Session sess = HibernateUtil.currentSession();
        return sess.createCriteria(UserRoles.class).
            add(Restrictions.eq("username",u.getUsername())).list();
            
    }

    public static List getAllRoles() {
        return all_roles_list;
    }
}
