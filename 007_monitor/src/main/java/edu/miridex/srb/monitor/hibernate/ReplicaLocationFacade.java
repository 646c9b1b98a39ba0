/*
 * Static helpers that mark a ReplicaLocation offline or seen, plus a lookup by id. Each change
 * reloads the location by id inside a transaction, edits that managed copy and commits. No
 * explicit save is called; Hibernate writes the changed fields at commit.
 */
package edu.miridex.srb.monitor.hibernate;

import java.util.Date;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class ReplicaLocationFacade {

	private final static Logger LOG = Logger.getLogger(ReplicaLocationFacade.class);
	public static void setReplicaLocationOffline(ReplicaLocation rl) {

		Session session = HibernateUtil.currentSession();
		// The check reads the caller's copy: if that copy already says 'O', no transaction starts,
		// whatever the database holds.
		if (rl.getState() != 'O') {
			try {
				session.beginTransaction();
				ReplicaLocation rl2 = (ReplicaLocation)session.get(ReplicaLocation.class, rl.getId());
				rl2.setState('O');
				session.getTransaction().commit();
			} catch (RuntimeException re) {
				LOG.error("Cannot mark replica offline: " + rl.getPath(), re);
				session.getTransaction().rollback();
			}
		}

	}

	/**
	 * Returns null when no location has this id.
	 */
	public static ReplicaLocation getReplicaLocation(long id) {
		Session session = HibernateUtil.currentSession();
		return (ReplicaLocation) session.get(ReplicaLocation.class,
				id);
	}
	
	
	
	/**
	 * Stamps the location with the current time and sets state 'A'. On failure it rolls back and
	 * closes the session, whereas setReplicaLocationOffline only rolls back.
	 */
	public static void updateReplicaMapLastSeen(ReplicaLocation rl) {
		final Session session = HibernateUtil.currentSession();
		try {
			session.beginTransaction();
			ReplicaLocation rl2 = (ReplicaLocation) session.get(ReplicaLocation.class, rl.getId());
			rl2.setLastSeen(new Date());
			if (rl2.getState() != 'A') {
				rl2.setState('A');
			}
			session.getTransaction().commit();
		} catch (RuntimeException re) {
			LOG.error("Cannot update timestamp on: " + rl.getPath(), re);
			session.getTransaction().rollback();
			HibernateUtil.closeSession();
		}
	}
}
