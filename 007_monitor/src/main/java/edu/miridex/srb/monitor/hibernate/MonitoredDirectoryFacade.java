package edu.miridex.srb.monitor.hibernate;

import java.util.HashSet;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;

/**
 * Static lookups and inserts for MonitoredDirectory rows, using the thread's current session.
 */
public class MonitoredDirectoryFacade {

    private static final Logger LOG = Logger.getLogger(MonitoredDirectoryFacade.class);
    
    /**
     * gets a Monitored directory by looking up the id
     */
    public static MonitoredDirectory getDirectory(long id) {
        try {
            Session session = HibernateUtil.currentSession();
            MonitoredDirectory results = (MonitoredDirectory)session.get(MonitoredDirectory.class,id);
            return results;
        } catch (RuntimeException re) {
            LOG.error( "Could not lookup directory: "+id);
            return null;
        }
    }

    /**
     * Looks up a directory by its path within a <code>ReplicaMap</code>
     */
    public static MonitoredDirectory lookupDirectory(ReplicaMap rm, String directory) {
        try {
            Session session = HibernateUtil.currentSession();
            MonitoredDirectory results = (MonitoredDirectory)session.createCriteria(MonitoredDirectory.class).add(Restrictions.eq("replicaMap", rm)).add(Restrictions.eq("path", directory)).uniqueResult();
            return results;
        } catch (RuntimeException re) {
            LOG.error( "Could not lookup directory: "+directory+" from replicamap "+rm.getId(), re);
            return null;
        }
    }
    
    /**
     * Add a new directory
     * @param rm <code>ReplicaMap</code> to add the directory to
     * @param par The parent directory for the one to add, or <code>null</code>
     * @param directory The path of the new directory, not including the upper sections
     * @return the new directory, or null if it could not be saved
     */
    public static MonitoredDirectory addDirectory(ReplicaMap rm, MonitoredDirectory par, String directory){
    	// A parent that is not attached to this session is reloaded by id, so its child set is
    	// changed on the session's own copy.
    	Session session = HibernateUtil.currentSession();
    	MonitoredDirectory parent = par;
    	if (!session.contains(par) && par != null){
    		parent = (MonitoredDirectory)(MonitoredDirectory) session.get(MonitoredDirectory.class, par.getId());
    	}
    	
    	try {
            session.beginTransaction();
            MonitoredDirectory md = new MonitoredDirectory();
            md.setReplicaMap(rm);
            md.setPath(directory);
            
            if (parent != null){
            	// A parent with no child set gets an empty one before the new directory is added.
            	if (parent.getChildDirectories() == null){
            		parent.setChildDirectories(new HashSet<MonitoredDirectory>());
            	}
            	parent.getChildDirectories().add(md);
            } else {
            	LOG.debug("null parent for: "+directory);
            }
            session.save(md);
            session.getTransaction().commit();
            
            return md;
        } catch (RuntimeException re) {
            LOG.error("Error adding directory", re);
            session.getTransaction().rollback();
            // The session is closed after rollback, so the next call starts with a fresh one.
            HibernateUtil.closeSession();
            return null;
        }
    }
    
    /**
     * Count total <code>MonitoredDirectories</code> in the given <code>ReplicaMap</code>
     * @param rm <code>ReplicaMap</code> to look for files
     * @return <code>Long</code> for the total count
     */
    public static Long countTotalDirectories(ReplicaMap rm){
    	// Counts only directories whose replicaMap is rm.
    	Session sess = HibernateUtil.currentSession();
    	String hqlQuery = "select count(md) from MonitoredDirectory as md where md.replicaMap = :replica";
    	Query q = sess.createQuery(hqlQuery);
    	q.setParameter("replica", rm);
    	Object o = q.uniqueResult();
    	return (Long) o;
    }
}
