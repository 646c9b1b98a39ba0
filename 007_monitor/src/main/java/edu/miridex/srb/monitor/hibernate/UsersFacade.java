/*
 * Creates, looks up, deletes and lists Users, and answers role checks through UserRolesFacade. A
 * new user is saved together with one initial UserRoles row in a single transaction, the two
 * linked only by the shared username string. Lookups use Criteria queries on the session from
 * HibernateUtil.currentSession().
 */
package edu.miridex.srb.monitor.hibernate;

import edu.miridex.util.StringUtil;

import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.Restrictions;

public class UsersFacade {
	private final static Logger LOG = Logger.getLogger(UsersFacade.class);

	/**
	 * All three arguments must pass StringUtil.isEmpty or a NullPointerException is thrown. Both
	 * rows commit together, or the transaction rolls back and null is returned.
	 */
	public static Users addUser(String username, String password, String role) {
		Session session = HibernateUtil.currentSession();
		if (StringUtil.isEmpty(username) || StringUtil.isEmpty(password)
				|| StringUtil.isEmpty(role)) {
			throw new NullPointerException("User, password, or role null or empty");
		}
		Users u = new Users();
		u.setPassword(password);
		u.setUsername(username);
		UserRoles ur = new UserRoles();
		ur.setRolename(role);
		ur.setUsername(username);
		try {
			Transaction tx = session.beginTransaction();
			session.save(u);
			session.save(ur);
			tx.commit();
			return u;
		} catch (HibernateException ex) {
			session.getTransaction().rollback();
			LOG.error("Cannot add user: ", ex);
			return null;
		}

	}

	/**
	 * uniqueResult gives the matching user, or null when none has this username.
	 */
	public static Users getUser(String username) {
		if (StringUtil.isEmpty(username)) {
			throw new NullPointerException("Username null");
		}
		Session sess = HibernateUtil.currentSession();
		final Users u = (Users) sess.createCriteria(Users.class).
				add(Restrictions.eq("username",username)).uniqueResult();
		return u;
	}

	/**
	 * The user is reloaded by id before the transaction. Only a HibernateException from the delete
	 * or commit is caught, logged and rolled back.
	 */
	public static void removeUser(final Users u) {
		if (u == null) {
			throw new NullPointerException("User is null");
		}
		Session sess = HibernateUtil.currentSession();
		Users u2 = (Users) sess.get(Users.class, u.getId());
		try {
			sess.beginTransaction();
			sess.delete(u2);
			sess.getTransaction().commit();
		} catch (HibernateException ex) {
			LOG.error("Cannot remove user", ex);
			sess.getTransaction().rollback();
		}
	}

	/**
	 * The Criteria result is sorted in place by the natural ordering of Users, so Users must be
	 * Comparable.
	 */
	public static List<Users> getAllUsers() {
		Session sess = HibernateUtil.currentSession(); 
		List<Users> users = sess.createCriteria(Users.class).list();
		Collections.sort(users);
        return users;
	}

	/**
	 * Fetches the user's UserRoles rows and compares role names ignoring case: "administrator"
	 * matches a stored "Administrator". A user with no rows gets false.
	 */
	public static boolean hasRole(final Users u, final String roleName) {

		if (u == null || roleName.equals("") || roleName == null)
			throw new NullPointerException();
		List<UserRoles> roles = UserRolesFacade.getRoles(u);
		for(UserRoles role:roles){
			if(role.getRolename().equalsIgnoreCase(roleName)){
				return true;
			}
		}
		
		return false;
	}
}
