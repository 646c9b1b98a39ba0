/*
 * Static helpers that create, read, merge and delete ReplicaMap and ReplicaLocation rows, plus an
 * in-memory cache of ReplicaSiteBean summaries keyed by map id. initializeReplicaSiteBeans fills
 * the cache from every stored map, addReplicaMap adds an entry once its commit succeeds, and
 * removeReplicaMap drops one by id. getReplicaMasterOverview hands out a copy of the cache. Most
 * writes begin a transaction on the current session, commit, and on a RuntimeException roll back
 * and log.
 */
package edu.miridex.srb.monitor.hibernate;

import edu.miridex.srb.monitor.ReplicaSiteBean;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class ReplicaMapFacade {
	private final static Logger LOG = Logger.getLogger(ReplicaMapFacade.class);

	/**
	 * Static, so shared by every caller of this class for as long as the class is loaded.
	 */
	private final static HashMap<Long, ReplicaSiteBean> monitoredSites = new HashMap();

	private void saveReplicaMap(ReplicaMap replicaMap) {

		Session session = HibernateUtil.currentSession();
		Transaction tx = session.beginTransaction();
		session.save(replicaMap);
		tx.commit();
	}

	public static ReplicaMap getReplicaMap(long id) {
		Session session = HibernateUtil.currentSession();
		ReplicaMap result = (ReplicaMap) session.get(ReplicaMap.class, id);

		return result;
	}

	/**
	 * Returns null for an unknown id; otherwise the location's SrbResource reference has already
	 * been read while the session was current.
	 */
	public static ReplicaLocation getReplicaLocation(long id) {
		Session session = HibernateUtil.currentSession();
		ReplicaLocation result = (ReplicaLocation) session.get(ReplicaLocation.class,
				id);
		if (result != null) {
			result.getSrbResource(); // force 'load' of this
		}

		return result;
	}

	/**
	 * Merges the given object into the current session and commits.
	 * 
	 * @param rm
	 */
	public static void merge(final ReplicaMap rm) {
		Session session = HibernateUtil.currentSession();
		Transaction tx = session.beginTransaction();
		session.merge(rm);
		tx.commit();
	}

	/**
	 * Copies the detached location's state onto the session's managed instance and commits. The
	 * argument itself stays detached.
	 */
	public static void merge(final ReplicaLocation rl) {
		Session session = HibernateUtil.currentSession();
		Transaction tx = session.beginTransaction();
		session.merge(rl);
		tx.commit();
	}

	/**
	 * Returns null, saving nothing, when srbAccount matches no SrbResource or when the transaction
	 * fails. The location joins rMaster's replicas before the transaction, and the map is merged
	 * in the same commit that saves the location.
	 */
	public static ReplicaLocation addReplicaLocation(ReplicaMap rMaster, String path,
			long srbAccount, String srbRsrc) {
		ReplicaLocation rl = new ReplicaLocation();
		rl.setPath(path);
		rl.setResource(srbRsrc);
		rl.setMaster(rMaster);
		Session session = HibernateUtil.currentSession();
		// srbAccount is used as the SrbResource primary key.
		SrbResource sr = (SrbResource) session.get(SrbResource.class, srbAccount);
		if (sr != null) {
			rl.setSrbResource(sr);
			if (rMaster.getReplicas() == null) {
				rMaster.setReplicas(new HashSet());
			}
			rMaster.getReplicas().add(rl);

			try {
				session.beginTransaction();
				session.save(rl);
				session.merge(rMaster);
				session.getTransaction().commit();
				return rl;
			} catch (RuntimeException re) {
				session.getTransaction().rollback();
				LOG.error("Cannot add replica location" + path);
				return null;
			}

		}
		return null;
	}

	/**
	 * Returns null when srbResource matches no SrbResource or the save fails. The cache entry is
	 * added only after the commit, so it only ever gains maps that were stored.
	 */
	public static ReplicaMap addReplicaMap(String name, String path, long srbResource) {
		ReplicaMap rm = new ReplicaMap();
		rm.setName(name);
		rm.setPath(path);
		Session session = HibernateUtil.currentSession();
		SrbResource sr = (SrbResource) session.get(SrbResource.class, srbResource);
		if (sr != null) {
			rm.setSrbResource(sr);
			try {
				session.beginTransaction();
				session.save(rm);
				session.getTransaction().commit();
				monitoredSites.put(rm.getId(), new ReplicaSiteBean(rm));
				return rm;
			} catch (RuntimeException re) {
				LOG.error("Cannot add replicamap: " + name, re);
				session.getTransaction().rollback();
				return null;
			}
		}
		return null;
	}

	/**
	 * Runs three steps in one transaction: bulk-delete the replica files at this location, remove
	 * it from the owning map's replicas set, then delete the location. A failure in any step rolls
	 * back all three.
	 */
	public static void removeReplicaLocation(ReplicaLocation rl) {
		final Session session = HibernateUtil.currentSession();
		try {
			session.beginTransaction();
			ReplicaLocation rl2 = (ReplicaLocation) session.get(ReplicaLocation.class, rl
					.getId());
			ReplicaFileFacade.removeReplicaFiles(rl);
			rl2.getMaster().getReplicas().remove(rl2);
			session.delete(rl2);
			session.getTransaction().commit();
		} catch (RuntimeException re) {
			LOG.error("Cannot remove replicalocation: " + rl.getPath(), re);
			session.getTransaction().rollback();
		}
	}

	/**
	 * The cache entry is dropped by id before the transaction begins, so it stays gone even if the
	 * delete rolls back.
	 */
	public static void removeReplicaMap(ReplicaMap rm) {
		final Session session = HibernateUtil.currentSession();
		try {
			monitoredSites.remove(rm.getId());
			session.beginTransaction();
			ReplicaMap rm2 = (ReplicaMap) session.get(ReplicaMap.class, rm.getId());
			monitoredSites.remove(rm2);
			session.delete(rm2);
			session.getTransaction().commit();
		} catch (RuntimeException re) {
			LOG.error("Cannot remove replicaMap: " + rm.getName(), re);
			session.getTransaction().rollback();
		}
	}

	/**
	 * Sets lastSeen to now and state to 'A'. Unlike the ReplicaLocation version, a failure here
	 * rolls back without closing the session.
	 */
	public static void updateReplicaMapLastSeen(ReplicaMap rm) {
		final Session session = HibernateUtil.currentSession();
		try {
			session.beginTransaction();
			ReplicaMap rm2 = (ReplicaMap) session.get(ReplicaMap.class, rm.getId());
			rm2.setLastSeen(new Date());
			if (rm2.getState() != 'A') {
				rm2.setState('A');
			}
			session.getTransaction().commit();
		} catch (RuntimeException re) {
			LOG.error("Cannot update timestamp on: " + rm.getName(), re);
			session.getTransaction().rollback();
		}
	}

	public static void setReplicaMapOffline(ReplicaMap rm) {

		final Session session = HibernateUtil.currentSession();
		// Decided on the caller's copy: a map already marked 'O' there skips the update entirely.
		if (rm.getState() != 'O') {
			try {
				session.beginTransaction();
				ReplicaMap rm2 = (ReplicaMap) session.get(ReplicaMap.class, rm.getId());
				rm2.setState('O');
				session.getTransaction().commit();
			} catch (RuntimeException re) {
				LOG.error("Cannot update timestamp on: " + rm.getName(), re);
				session.getTransaction().rollback();
			}
		}

	}

	/**
	 * Every ReplicaMap row, in no order the query specifies.
	 */
	public static List listMasterReplicas() {
		Session session = HibernateUtil.currentSession();
		final String SQL_QUERY = " select replicaMap " + " from   ReplicaMap as replicaMap ";
		Query query = session.createQuery(SQL_QUERY);
		List results = query.list();
		return results;
	}

	/**
	 * Shallow copy: the caller gets a new HashMap but the same ReplicaSiteBean objects, so changes
	 * to a bean show in the cache.
	 */
	public static Map<Long, ReplicaSiteBean> getReplicaMasterOverview() {
		return new HashMap(monitoredSites);
		
	}
	/**
	 * A bean whose id is already cached is replaced. Entries for maps no longer returned by the
	 * query are not removed.
	 */
	public static void initializeReplicaSiteBeans() {
		List masterReplicas = listMasterReplicas();
		for (Object o: masterReplicas) {
			final ReplicaMap rm = (ReplicaMap)o;
			ReplicaSiteBean rsb = new ReplicaSiteBean(rm);
			refreshReplicaSiteBean(rsb);			
			monitoredSites.put(rm.getId(), rsb);
		}
	}
	
	
	/**
	 * Reads each replica location's SrbResource, then stores directory and file counts computed
	 * from rm. The bean's ReplicaMap is not reloaded, so its replicas are the ones it already
	 * holds.
	 */
	public static void refreshReplicaSiteBean(final ReplicaSiteBean rsb) {
		HibernateUtil.currentSession();
		ReplicaMap rm = rsb.getRm();
		rsb.setRm(rm);
		// force 'load' of each replica's resource
		for (Object o2 : rm.getReplicas()) {
			ReplicaLocation rl = (ReplicaLocation) o2;
			rl.getSrbResource();
		}
		
		rsb.setTotalDirectoriesMonitored(MonitoredDirectoryFacade.countTotalDirectories(rm));
		rsb.setTotalFilesMonitored(MasterFilesFacade.countTotalFiles(rm));
		
	}

}
