package edu.miridex.srb.monitor.hibernate;

import edu.miridex.srb.monitor.LogEnum;
import edu.miridex.util.Timer;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

/**
 * Static lookups and updates for MasterFiles rows, using the thread's current session.
 */
public class MasterFilesFacade {

    private static final Logger LOG = Logger.getLogger(MasterFilesFacade.class);

    /**
     * gets an ordered collection (by name) of all files at the directory level
     */
    public static Collection listOrderedChildFiles(MonitoredDirectory md) {
        try {
        	Session session = HibernateUtil.currentSession();
        	Collection results = session.createCriteria(MasterFiles.class).add(Restrictions.eq("directory", md)).addOrder(Order.asc("name")).list();
        	for (Object o : results){
        		MasterFiles mf = (MasterFiles)o;
        		//Prefetch activity
        		Hibernate.initialize(mf.getActivityLogEntrys());
        	}
        	return results;        	
        } catch (RuntimeException re) {
            LOG.error("could not get directories", re);
            return null;
        }
    }

    /**
     * gets a master file by looking up the id
     */
    public static MasterFiles getFile(long id) {
        try {
            Session session = HibernateUtil.currentSession();
            MasterFiles results = (MasterFiles)session.get(MasterFiles.class,id);
            return results;
        } catch (RuntimeException re) {
            LOG.error( "Could not lookup directory: "+id);
            return null;
        }
    }
    
    /**
     * Looks up a file at a given directory by name
     */
    public static MasterFiles lookupFile(MonitoredDirectory parent, String name) {
        try {
            Session session = HibernateUtil.currentSession();
            MasterFiles results = (MasterFiles)session.createCriteria(MasterFiles.class).add(Restrictions.eq("directory", parent)).add(Restrictions.eq("name", name)).uniqueResult();
            return results;
        } catch (RuntimeException re) {
            LOG.error( "Could not lookup directory: "+name+" from replicamap "+parent.getId(), re);
            return null;
        }
    }
    
    /**
     * Marks the file as active and seen at the given date
     * @param mf
     * @param date Use null if the current date is desired
     */
    public static void updateDate(MasterFiles mf, Date date){
    	if (mf == null){
    		throw new NullPointerException("MasterFiles cannot be null");
    	}
    	
    	Date d = (date==null?new Date():date);
    	
    	Session session = HibernateUtil.currentSession();
    	try {
            session.beginTransaction();
            Timer t = new Timer();
            t.start();
            mf.setLastSeen(d);
            mf.setFileState('A');
            session.saveOrUpdate(mf);
            session.getTransaction().commit();
            
            t.stop();
            LOG.debug("Update timestamp for: "+mf.getName()+" time: "+t.getElapsedTime());
        } catch (RuntimeException re) {
            session.getTransaction().rollback();
            LOG.error( "Could not update timestamp on "+mf.getName(), re);
        }
    	
    }
    
    /**
     * 
     * @param parent parent directory for the file
     * @param name The name of the file
     * @param checksum The current checksum of the file for tracking
     * @param date The date of the file's first discovery. Use null if the current date is desired
     * @return the new file, or null if it could not be saved
     */
    public static MasterFiles addFile(MonitoredDirectory parent, String name, String checksum, Date date){
    	Date d = (date==null?new Date():date);
    	Session session = HibernateUtil.currentSession();

    	MasterFiles mf = new MasterFiles();
    	mf.setChecksum(checksum);
    	mf.setDirectory(parent);
    	mf.setFileState('A');
    	mf.setFirstSeen(d);
    	mf.setLastSeen(d);
    	mf.setName(name);
    	
    	try{
    		session.beginTransaction();
    		// The file is committed before the log entry is written, so the entry can load it by
    		// id in its own transaction.
    		session.save(mf);
    		session.getTransaction().commit();
    		
    		// The raw date is passed on, so a null still means now in the log entry.
    		ActivityLogEntryFacade.addEntry(LogEnum.MASTER_FILE_NEW, date, mf, null);
    		
    		return mf;
    	}catch(RuntimeException re){
    		session.getTransaction().rollback();
    		LOG.error("Could not add new file: "+name, re);
    		return null;
    	}
    }
    
    
    /**
     * Before date is exclusive (<, not <=)
     * @param md Directory to perform the check at
     * @param date Date to check against
     */
    public static void setFilesInactiveBefore(MonitoredDirectory md, Date date){
    	Session session = HibernateUtil.currentSession();
    	
    	//Keep a list of files to log activty for
    	HashSet<MasterFiles> changed = new HashSet<MasterFiles>();
    	
    	try{
    		// Files already in state 'R' are skipped below, so repeated runs do not log them
    		// again.
    		List results = session.createCriteria(MasterFiles.class).add(Restrictions.eq("directory", md)).add(Restrictions.lt("lastSeen", date)).list();
    		session.beginTransaction();
        	for (Object o: results){
            	MasterFiles mf = (MasterFiles) o;
            	if (mf.getFileState() != 'R'){
            		LOG.debug("Haven't seen: "+mf.getName()+" since: "+mf.getLastSeen());
                	mf.setFileState('R');
                	changed.add(mf);
            	}
            	
            }
        	// The state changes on the loaded files are flushed by this commit. Log entries are
        	// written only after it succeeds.
        	session.getTransaction().commit();
        	for (MasterFiles mf: changed){
        		ActivityLogEntryFacade.addEntry(LogEnum.MASTER_FILE_MISSING, date, mf, null);
        	}
    	}catch(RuntimeException re){
    		session.getTransaction().rollback();
            LOG.error( "Could not modify timestamps on: "+md.getPath(), re);
    	}     
    }
    
    
    /**
     * Count total <code>MasterFiles</code> in the given <code>ReplicaMap</code>
     * @param rm <code>ReplicaMap</code> to look for files
     * @return <code>Long</code> for the total count
     */
    public static Long countTotalFiles(ReplicaMap rm){
    	// Counts files in every directory of the collection through the directory's files
    	// association.
    	Session sess = HibernateUtil.currentSession();
    	String hqlQuery = "select count(mf) from MonitoredDirectory as md inner join md.files as mf where md.replicaMap = :replica";
    	Query q = sess.createQuery(hqlQuery);
    	q.setParameter("replica", rm);
    	Object o = q.uniqueResult();
    	return (Long) o;
    }
}
