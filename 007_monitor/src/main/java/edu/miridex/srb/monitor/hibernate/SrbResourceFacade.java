/*
 * Instance methods that add, update, read, delete and list SrbResource rows, the connection
 * settings (mcat, zone, user, domain, password, port) that ReplicaMap and ReplicaLocation refer
 * to. Writes commit on the session from HibernateUtil.currentSession(). No method catches
 * exceptions, so failures reach the caller.
 */
package edu.miridex.srb.monitor.hibernate;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class SrbResourceFacade {

	public void saveSrbResource(SrbResource srbResource) {

		Session session = HibernateUtil.currentSession();
		Transaction tx = session.beginTransaction();
		session.save(srbResource);
		tx.commit();
	}

	/**
	 * Builds the resource from the arguments and saves it through saveSrbResource, returning the
	 * instance with its generated id.
	 */
	public SrbResource addResource(String mcat, String zone, String user,
			String domain, String password, int port) {
		SrbResource sr = new SrbResource();
		sr.setDomain(domain);
		sr.setMcat(mcat);
		sr.setPassword(password);
		sr.setPort(port);
		sr.setUser(user);
		sr.setZone(zone);
		saveSrbResource(sr);
		return sr;
	}

	/**
	 * Returns null for an unknown id, changing nothing. The setters edit the managed instance
	 * before any transaction exists, and the flush inside the new transaction writes those pending
	 * changes before commit.
	 */
	public SrbResource updateResource(long resourceId, String mcat, String zone,
			String user, String domain, String password, int port) {
		Session session = HibernateUtil.currentSession();
		SrbResource sr = (SrbResource) session.get(SrbResource.class, resourceId);
		if (sr == null) {
			return null;
		}
		sr.setDomain(domain);
		sr.setMcat(mcat);
		sr.setPassword(password);
		sr.setPort(port);
		sr.setUser(user);
		sr.setZone(zone);
		Transaction tx = session.beginTransaction();
		session.flush();
		tx.commit();
		return sr;
		
	}
	
	public SrbResource getSrbResource(long resourceId) {
		Session session = HibernateUtil.currentSession();
		SrbResource srbResource = (SrbResource) session.get(SrbResource.class,
				resourceId);

		return srbResource;
	}

	/**
	 * An unknown id returns quietly without opening a transaction.
	 */
	public void removeSrbResource(long resourceId) {
		Session session = HibernateUtil.currentSession();
		SrbResource srbResource = (SrbResource) session.get(SrbResource.class,
				resourceId);
		if (srbResource == null) {
			return;
		}

		Transaction tx = session.beginTransaction();
		session.delete(srbResource);
		tx.commit();
	}

	/**
	 * Every SrbResource row, in no order the query specifies.
	 */
	public List listResources() {
		Session session = HibernateUtil.currentSession();
		final String SQL_QUERY = " select srbResource " + " from   SrbResource as srbResource ";

		Query query = session.createQuery(SQL_QUERY);
		return query.list();
	}

}
