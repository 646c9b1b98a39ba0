/*
 * Static helpers that create, read, update and delete ReplicaFile rows, each tying a MasterFiles
 * entry to a ReplicaLocation, using the session from HibernateUtil.currentSession(). Each write
 * opens its own transaction. On a RuntimeException it rolls back and logs, and the add and update
 * methods also call HibernateUtil.closeSession(). Updates reload the row by id inside the
 * transaction and change that managed copy, not the caller's object. State 'A' marks a replica
 * active, and the two inactive-replica queries match any other state.
 */
package edu.miridex.srb.monitor.hibernate;

import edu.miridex.util.Timer;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;

public class ReplicaFileFacade {

	
	private final static Logger LOG = Logger.getLogger(ReplicaFileFacade.class);

	/**
	 * A null id returns null without touching the session, and an exception during lookup is
	 * logged and also yields null. A caller therefore cannot tell an unknown id from a failed
	 * lookup.
	 */
	public static ReplicaFile getReplicaFile(Long id) {
		if (id == null) {
			return null;
		}
		try {
			Session session = HibernateUtil.currentSession();
			ReplicaFile rf = (ReplicaFile) session.get(ReplicaFile.class, id);
			return rf;
		} catch (Exception re) {
			LOG.error("Could not lookup replica file: " + id, re);
			return null;
		}
	}

	/**
	 * Returns the saved replica, or null after rollback and session close if the save fails.
	 */
	public static ReplicaFile addReplicaFile(final MasterFiles source,
			final ReplicaLocation replicaSite) {
		// New replicas start active (rf.state == 'A') and
		// rf.lastSeen is now
		final ReplicaFile rf = new ReplicaFile();
		rf.setLastSeen(new Date());
		rf.setLocation(replicaSite);
		rf.setMasterFile(source);
		rf.setState('A');

		Session session = HibernateUtil.currentSession();
		try {
			session.beginTransaction();
			session.saveOrUpdate(rf);
			// The replica is added to the master file's set inside the same transaction, so the
			// in-memory association matches what is committed. A master file without a set gets a
			// new HashSet first.
			if (source.getReplicas() == null) {
				source.setReplicas(new HashSet());
			}
			source.getReplicas().add(rf);
			session.getTransaction().commit();
			return rf;
		} catch (RuntimeException e) {
			LOG.error("Cannot add replica " + source.getName(), e);
			session.getTransaction().rollback();
			HibernateUtil.closeSession();
			return null;
		}

	}
	/**
	 * Update the timestamp associated with a replica and mark it active.
	 * Timestamp is the given date, or now if none is given.
	 * 
	 * @param rf
	 * @param date -
	 *            a time or null
	 */
	public static void updateReplicaFileLastSeen(ReplicaFile rf, final Date date) {

		Session session = HibernateUtil.currentSession();
		try {
			// The timer only feeds the debug log below.
			Timer t = new Timer();
			t.start();
			session.beginTransaction();
			// Reloading by id lets the change apply even when rf came from another session. If no
			// row exists, r2 is null, and the resulting NullPointerException is caught below as a
			// RuntimeException.
			ReplicaFile r2 = (ReplicaFile) session.get(ReplicaFile.class, rf.getId());
			// A null date means now: called at time T with null, lastSeen becomes T.
			final Date d = (date == null ? new Date() : date);
			r2.setLastSeen(d);
			r2.setState('A');
			session.saveOrUpdate(r2);
			session.getTransaction().commit();
			t.stop();
			LOG.debug("Update replica rf: " + r2.getId() + " time: "
					+ t.getElapsedTime());

		} catch (RuntimeException re) {
			// The message reads the master file from the caller's rf, not from the reloaded copy.
			LOG.error("Cannot update timestamp on: "
					+ rf.getMasterFile().getName(), re);
			session.getTransaction().rollback();
			HibernateUtil.closeSession();
		}
	}

	/**
	 * Rejects null, then stores state 'R'. listInactiveReplicas and countInactiveReplicas pick
	 * this up because they match any state other than 'A'.
	 */
	public static void setReplicaFileOffline(ReplicaFile rf) {
		if (rf == null) {
			throw new NullPointerException("ReplicaFile is null");
		}
		Session session = HibernateUtil.currentSession();
		try {
			session.beginTransaction();
			ReplicaFile r2 = (ReplicaFile)session.get(ReplicaFile.class, rf.getId());
			r2.setState('R');
			session.saveOrUpdate(r2);
			session.getTransaction().commit();
		} catch (RuntimeException re) {
			LOG.error("Cannot update state of file" +
					rf.getMasterFile().getName() + " " +
					rf.getLocation().getPath());
			session.getTransaction().rollback();
			HibernateUtil.closeSession();
		}
	}

	/**
	 * Bulk HQL delete of every replica file at the location. It opens no transaction of its own,
	 * so it joins the caller's, as in ReplicaMapFacade.removeReplicaLocation. As a bulk statement
	 * it does not update ReplicaFile objects already loaded in the session.
	 */
	protected static void removeReplicaFiles(ReplicaLocation rl) {
		Session session = HibernateUtil.currentSession();
		final String query = "delete ReplicaFile r where r.location = :location";
		session.createQuery(query).setLong("location", rl.getId()).executeUpdate();
	}

	/**
	 * Both arguments are required. They are reloaded by id so the query binds managed entities.
	 * Returns the ReplicaFile rows at rl whose master file lies in md, or null after logging a
	 * RuntimeException.
	 */
	public static List getReplicasForDirectory(final MonitoredDirectory md,
			final ReplicaLocation rl) {

		if (md == null) {
			throw new NullPointerException("Monitored Directory null");
		}
		if (rl == null) {
			throw new NullPointerException("ReplicaLocation null");
		}

		try {
			Session session = HibernateUtil.currentSession();
			MonitoredDirectory md2 = (MonitoredDirectory)session.get(MonitoredDirectory.class, md.getId());
			ReplicaLocation rl2 = (ReplicaLocation)session.get(ReplicaLocation.class, rl.getId());
			String query = "select rf from MasterFiles mf fetch all properties, ReplicaFile rf"
					+ " where rf.masterFile = mf and rf.location = :local and mf.directory = :mdd";

			Query q = session.createQuery(query).setParameter("local", rl2).setParameter("mdd",
					md2);

			return q.list();
		} catch (RuntimeException re) {
			LOG.error("Could not lookup replicas in dir " + md.getPath() +
					" for replica " + rl.getResource(), re);
			return null;
		}
	}

	/**
	 * rm must be non-null, while rl is bound as given. Exceptions from the query reach the caller.
	 */
	public static List listInactiveReplicas(ReplicaMap rm, ReplicaLocation rl) {
		if (rm == null) {
			throw new NullPointerException("ReplicaMap is null");
		}
		
		String query = "select rf from ReplicaFile rf where rf.masterFile.directory.replicaMap = :map " +
				"and rf.location = :local and rf.state != 'A'";
		Query q = HibernateUtil.currentSession().createQuery(query).setParameter("map", rm).setParameter("local", rl);
		return q.list();
		
	}
	
	/**
	 * Each element is an Object[] holding the count and then the ReplicaMap. A map with no non-'A'
	 * replicas produces no row: a map with three files in state 'R' yields one row [3, map].
	 */
	public static List countInactiveReplicas() {
		
		// per collection: the count of its replicas not active, and the collection
		String query = "select count(rf), rm from ReplicaFile rf join rf.masterFile mf join mf.directory d " +
		"join d.replicaMap rm where rf.state != 'A' group by rm";
		Query q = HibernateUtil.currentSession().createQuery(query);
		return q.list();
	}
}
