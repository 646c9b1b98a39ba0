package edu.miridex.srb.monitor.hibernate;

import edu.miridex.srb.monitor.AffectedLogTypeEnum;
import edu.miridex.srb.monitor.LogEnum;
import edu.miridex.util.StringUtil;

import java.util.Date;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;

/**
 * Static helpers that write and query ActivityLogEntry rows through the thread's current Hibernate
 * session. Every entry is tied to a ReplicaMap.
 */
public class ActivityLogEntryFacade {

    private static final Logger LOG = Logger.getLogger(ActivityLogEntryFacade.class);
    
    /**
     * Reloads the file by id in the current session so its directory and collection can be
     * navigated. If no row has that id, get returns null and the navigation below throws
     * NullPointerException.
     */
    public static void addEntry(LogEnum type,Date date, MasterFiles mf, String message) {
    	if (mf == null){
    		throw new NullPointerException("MasterFiles is null");
    	}
    	Session sess = HibernateUtil.currentSession();
    	MasterFiles loadedMf = (MasterFiles) sess.get(MasterFiles.class, mf.getId());
    	
    	// The message lines are separated by "\r\n". The caller's message, if any, becomes the
    	// last line.
    	String msg = "Collection: "+loadedMf.getDirectory().getReplicaMap().getName()+"\r\n"
    		+"Master File: "+loadedMf.getDirectory().getPath()+loadedMf.getName()
    		+(message==null?"":"\r\n"+message);
    	addEntry(type, date, msg, AffectedLogTypeEnum.MASTER_FILES, loadedMf.getDirectory().getReplicaMap(), null, null, loadedMf);
    }
    
    /**
     * Logs against a replica file. The entry also records the file's location and master file.
     */
    public static void addEntry(LogEnum type,Date date, ReplicaFile rf, String message) {
    	if (rf == null){
    		throw new NullPointerException("ReplicaFile is null");
    	}
    	Session sess = HibernateUtil.currentSession();
    	ReplicaFile loadedRf = (ReplicaFile) sess.get(ReplicaFile.class, rf.getId());

    	// The replica path is the location path, then the directory path, then the file name,
    	// joined with no separator added.
    	String msg = "Collection: "+loadedRf.getMasterFile().getDirectory().getReplicaMap().getName()+"\r\n"
    		+"Replica File: "+loadedRf.getLocation().getPath()+loadedRf.getMasterFile().getDirectory().getPath()+loadedRf.getMasterFile().getName()
    		+(message==null?"":"\r\n"+message);
    	addEntry(type, date, msg, AffectedLogTypeEnum.REPLICA_FILE, loadedRf.getMasterFile().getDirectory().getReplicaMap(), loadedRf, loadedRf.getLocation(), loadedRf.getMasterFile());
    }
    
    /**
     * Logs against a whole collection. No file or location is linked.
     */
    public static void addEntry(LogEnum type,Date date, ReplicaMap rm, String message) {
    	if (rm == null){
    		throw new NullPointerException("ReplicaMap is null");
    	}    	
    	Session sess = HibernateUtil.currentSession();
    	ReplicaMap loadedRm = (ReplicaMap) sess.get(ReplicaMap.class, rm.getId());
    	
    	String msg = "Collection: "+loadedRm.getName()+(message==null?"":"\r\n"+message);
    	addEntry(type, date, msg, AffectedLogTypeEnum.REPLICA_MAP, loadedRm, null, null, null);
    }
    
    /**
     * Logs against a location. Its master ReplicaMap is used as the entry's collection.
     */
    public static void addEntry(LogEnum type,Date date, ReplicaLocation rl, String message) {
    	if (rl == null){
    		throw new NullPointerException("ReplicaLocation is null");
    	}
    	Session sess = HibernateUtil.currentSession();
    	ReplicaLocation loadedRl = (ReplicaLocation) sess.get(ReplicaLocation.class, rl.getId());

    	// The location is rendered as user.domain@mcat:path.
    	String msg = "Collection: "+loadedRl.getMaster().getName()+"\r\n"
    		+"Location Path: "+loadedRl.getSrbResource().getUser()+"."+loadedRl.getSrbResource().getDomain()+"@"+loadedRl.getSrbResource().getMcat()+":"+loadedRl.getPath()
    		+(message==null?"":"\r\n "+message);
    	addEntry(type, date, msg, AffectedLogTypeEnum.REPLICA_LOCATION, loadedRl.getMaster(), null, loadedRl, null);
    }
      
    /**
     * Common writer for all entries. type and rm are required, and a null date means now. Which
     * optional links are stored depends on alte, not on which arguments are non-null.
     */
    private static void addEntry(LogEnum type,Date date, String message, AffectedLogTypeEnum alte, ReplicaMap rm, ReplicaFile rf, ReplicaLocation rl, MasterFiles mf){
    	if (type == null || rm == null){
    		throw new NullPointerException("LogEnum or ReplicaMap is null");
    	}
        Session session = HibernateUtil.currentSession();
        ActivityLogEntry ale = new ActivityLogEntry();
        ale.setType(type.getType());
        ale.setMessage(message);
        ale.setAffectedType(alte.getType());
        if (date == null){
        	ale.setDate(new Date());
        } else {
        	ale.setDate(date);
        }
        ale.setReplicaMap(rm);
        
        switch (alte){
        	case REPLICA_LOCATION:
        		ale.setReplicaLocation(rl);
        		break;
        	// No break here on purpose: REPLICA_FILE falls through so the master file is set as
        	// well. REPLICA_MAP links nothing beyond the ReplicaMap.
        	case REPLICA_FILE:
        		ale.setReplicaLocation(rl);
        		ale.setReplicaFile(rf);
        	case MASTER_FILES:
        		ale.setMasterFiles(mf);
        		break;
        }

        // Each entry is saved in its own transaction. Callers must not already have one open on
        // this session.
        try {
            session.beginTransaction();
            session.save(ale);
            session.getTransaction().commit();
        } catch (RuntimeException e) {
            // On failure the session is closed as well as rolled back, so later calls get a fresh
            // session. The error is rethrown, not swallowed.
            session.getTransaction().rollback();
            HibernateUtil.closeSession();            
            LOG.error( "Could not log item: ", e);
            throw new RuntimeException("Could not create log entry",e);
        }    	
    }
    
    /**
     * Logs an exception against a collection, dated now. With an empty message the stack trace is
     * the whole text; otherwise the message goes first.
     */
    public static void systemError(Throwable e, String message, ReplicaMap rm){
    	Session sess = HibernateUtil.currentSession();
    	ReplicaMap loadedRm = (ReplicaMap) sess.get(ReplicaMap.class, rm.getId());
    	
    	if (StringUtil.isEmpty(message)){
        	addEntry(LogEnum.SYSTEM_ERROR, null, StringUtil.exceptionAsString(e), AffectedLogTypeEnum.REPLICA_MAP, loadedRm, null, null, null);    		
    	} else {
    		addEntry(LogEnum.SYSTEM_ERROR, null, message+"\r\n"+StringUtil.exceptionAsString(e), AffectedLogTypeEnum.REPLICA_MAP, loadedRm, null, null, null);
    	}
    }
    
    /**
     * Returns every entry, or null if the query fails.
     */
    public static List getAllActivity(){
        Session session = HibernateUtil.currentSession();
        try {
            List results = session.createCriteria(ActivityLogEntry.class).list();
            
            //Should probably use the outer join technique to avoid using the select (n+1) issue
                     
            return results;
        } catch (RuntimeException re) {
            LOG.error( "Cound not list all events", re);
            return null;
        }
    }
    
    /**
     * This is an unreliable ordering method because it leaves open the potential of skipping values between 
     * pages in the event of deletion. It leaves potential of duplicate values between pages in the event of addition.
     * @param low The lowest value to search for
     * @param count How many to display
     * @param collectionId The id of the <code>ReplicaMap</code> that the <code>ReplicaMap</code> is associated with
     * @param selectedTypes Integer array containing whitelisted types to be required, or empty for no filtering
     * @return <code>List</code> containing unordered <code>ActivitLogEntry</code> elements
     */
    public static List getActivityList(long low, int count, int collectionId, int... selectedTypes) {
        // count must be 1..500. A negative low is treated as 1. A negative collectionId means no
        // collection filter.
        Session session = HibernateUtil.currentSession();
        if (count < 1 || count > 500){
        	throw new IllegalArgumentException("Cannot retrieve negative count, or count over 500");
        }

        if (low < 0){
        	low = 1;
        }
        
        // Only ids at or above low are selected. The page is the first count matches, with no
        // order clause.
        Criteria criteria = session.createCriteria(ActivityLogEntry.class).add(Restrictions.ge("id", low));
        
        if (collectionId >=0){
        	ReplicaMap rm = ReplicaMapFacade.getReplicaMap(collectionId);
        	if (rm ==null){
        		throw new IllegalArgumentException("Invalid ReplicaMap ID");
        	}
        	criteria.add(Restrictions.eq("replicaMap",rm));
        }
        
        if (selectedTypes != null && selectedTypes.length >0){
        	System.out.println(low);
        	low = low+count;
        	System.out.println(low);
        	// The selected types are ORed: an entry matches if its type equals any of them.
        	Disjunction o = Restrictions.disjunction();
            Property p = Property.forName("type");
        	for (int i : selectedTypes){
        		o.add(p.eq(i));
        	}
        	criteria = criteria.add(o);  
        }    
               
        return criteria.setMaxResults(count).list();
    }
    
    /**
     * This is an unreliable ordering method because it leaves open the potential of skipping values between 
     * pages in the event of deletion. It leaves potential of duplicate values between pages in the event of addition.
     * @param low The lowest value to search for
     * @param count How many to display
     * @param collectionId The id of the <code>ReplicaMap</code> that the <code>ReplicaMap</code> is associated with
     * @param selectedTypes Integer array containing whitelisted types to be required, or empty for no filtering
     * @return <code>List</code> of <code>ActivitLogEntry</code> elements, newest first
     */
    public static List getActivityList_2(long low, int count, int collectionId, int... selectedTypes) {
        Session session = HibernateUtil.currentSession();
        if (count < 1 || count > 500){
        	throw new IllegalArgumentException("Cannot retrieve negative count, or count over 500");
        }

        if (low < 0){
        	low = 1;
        }
        
        // Selects ids strictly below low, so low is the first id of the page already shown; newest first.
        Criteria criteria = session.createCriteria(ActivityLogEntry.class).add(Restrictions.le("id", low-1));
        
        if (collectionId >=0){
        	ReplicaMap rm = ReplicaMapFacade.getReplicaMap(collectionId);
        	if (rm ==null){
        		throw new IllegalArgumentException("Invalid ReplicaMap ID");
        	}
        	criteria.add(Restrictions.eq("replicaMap",rm));
        }
        
        if (selectedTypes != null && selectedTypes.length >0){
        	System.out.println(low);
        	low = low+count;
        	System.out.println(low);
        	Disjunction o = Restrictions.disjunction();
            Property p = Property.forName("type");
        	for (int i : selectedTypes){
        		o.add(p.eq(i));
        	}
        	criteria = criteria.add(o);  
        }     
        criteria.addOrder(Order.desc("id"));
        return criteria.setMaxResults(count).list();
    }
    
    /**
     * This is an unreliable ordering method because it leaves open the potential of skipping values between 
     * pages in the event of deletion. It leaves potential of duplicate values between pages in the event of addition.
     * @param count How many to display
     * @param collectionId The id of the <code>ReplicaMap</code> that the <code>ReplicaMap</code> is associated with
     * @param selectedTypes Integer array containing whitelisted types to be required, or empty for no filtering
     * @return <code>List</code> containing unordered <code>ActivitLogEntry</code> elements
     */
    public static List getActivityList(int count, int collectionId, int... selectedTypes) {
        Session session = HibernateUtil.currentSession();
        if (count < 1 || count > 500){
        	throw new IllegalArgumentException("Cannot retrieve negative count, or count over 500");
        }

        // No id bound, so this returns up to count matches from anywhere in the table.
        Criteria criteria = session.createCriteria(ActivityLogEntry.class);
        
        if (collectionId >=0){
        	ReplicaMap rm = ReplicaMapFacade.getReplicaMap(collectionId);
        	if (rm ==null){
        		throw new IllegalArgumentException("Invalid ReplicaMap ID");
        	}
        	criteria.add(Restrictions.eq("replicaMap",rm));
        }
        
        if (selectedTypes != null && selectedTypes.length >0){
        	System.out.println(count);
        	
        	Disjunction o = Restrictions.disjunction();
            Property p = Property.forName("type");
        	for (int i : selectedTypes){
        		o.add(p.eq(i));
        	}
        	criteria = criteria.add(o);  
        }    
               
        return criteria.setMaxResults(count).list();
    }
    
    /**
     * Counts up from filteres records from last to first
     * @param count How many to display
     * @param collectionId The id of the <code>ReplicaMap</code> that the <code>ReplicaMap</code> is associated with
     * @param selectedTypes Integer array containing whitelisted types to be required, or empty for no filtering
     * @return <code>List</code> containing unordered <code>ActivitLogEntry</code> elements
     */
    public static List getLastActivityList(int count, int collectionId, int... selectedTypes) {

        // Returns the newest count entries, optionally filtered by collection and type.
        Session session = HibernateUtil.currentSession();
        if (count < 1 || count > 500){
        	throw new IllegalArgumentException("Cannot retrieve negative count, or count over 500");
        }
        
        // With a type filter, ids are not contiguous, so the query sorts descending and takes the
        // first count rows.
        if (selectedTypes != null && selectedTypes.length > 0){
	    	Criteria criteria = session.createCriteria(ActivityLogEntry.class);
	    	
	    	Disjunction o = Restrictions.disjunction();
	        Property p = Property.forName("type");
	    	for (int i : selectedTypes){
	    		o.add(p.eq(i));
	    	}
	    	criteria = criteria.add(o);
	    	
	        if (collectionId >=0){
	        	ReplicaMap rm = ReplicaMapFacade.getReplicaMap(collectionId);
	        	if (rm ==null){
	        		throw new IllegalArgumentException("Invalid ReplicaMap ID");
	        	}
	        	criteria.add(Restrictions.eq("replicaMap",rm));
	        }
	        return criteria.addOrder(Order.desc("id")).setMaxResults(count).list();
        } else if (collectionId >= 0) {
        	// Other collections' entries lie between this one's ids, so no id window fits: the
        	// newest count of the collection, oldest first as below.
        	List newest = getActivityList_2(Long.MAX_VALUE, count, collectionId);
        	Collections.reverse(newest);
        	return newest;
        } else {
    		// Without a type filter, an id window is taken. For example, max 100 and count 10 give
    		// min 91, which asks for ids 91 and up. The window ignores gaps from deleted ids.
    		Object o = session.createQuery("select max(act.id) from ActivityLogEntry as act").uniqueResult();
        	Long max = (Long) o;
        	long last_Pos = count-1;
        	
        	// max is null when there are no entries yet
        	long min= (max != null && (max-last_Pos)>0)?(max-last_Pos):0;
        	// selectedTypes is empty or null here, so the delegate adds no type filter.
        	return getActivityList(min, count, collectionId, selectedTypes);
        }
    }
}
