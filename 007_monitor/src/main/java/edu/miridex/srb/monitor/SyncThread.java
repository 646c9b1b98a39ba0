/*
 * Runs one synchronization pass over a replica map. It connects to the master SRB site and then to
 * each replica location, retrying each connection. It makes sure the root directory record exists
 * and estimates the file count. It then walks the directory tree with a stack, handing each
 * directory id to SyncAction.syncMasterDirectory and pushing the child ids it returns.
 * createThread records each instance in a static map keyed by replica map id, and run removes that
 * entry when it ends; progress and abort requests travel through the map's ReplicaSiteBean.
 */
package edu.miridex.srb.monitor;

import edu.sdsc.grid.io.srb.SRBFile;
import edu.sdsc.grid.io.srb.SRBFileSystem;
import edu.miridex.srb.monitor.hibernate.ActivityLogEntryFacade;
import edu.miridex.srb.monitor.hibernate.HibernateUtil;
import edu.miridex.srb.monitor.hibernate.MonitoredDirectory;
import edu.miridex.srb.monitor.hibernate.MonitoredDirectoryFacade;
import edu.miridex.srb.monitor.hibernate.ReplicaLocation;
import edu.miridex.srb.monitor.hibernate.ReplicaLocationFacade;
import edu.miridex.srb.monitor.hibernate.ReplicaMap;
import edu.miridex.srb.monitor.hibernate.ReplicaMapFacade;
import edu.miridex.util.StringUtil;
import edu.miridex.util.Timer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Stack;

import org.apache.log4j.Logger;

public class SyncThread implements Runnable {

    /**
     * Relative path of the root MonitoredDirectory; it is appended to the replica map path to form
     * the master-site path.
     */
    private static final String ROOT = "/";



    private static final Logger LOG = Logger.getLogger(SyncThread.class);
    /**
     * Replaced at the start of run by a copy loaded again by id.
     */
    private ReplicaMap rm = null;



    /**
     * A value of 0 or less means createThread applies no cap on concurrent threads.
     */
    private static int maxThreads = 0;
    /**
     * Holds one thread per replica map id; createThread and the cleanup in run both touch it under
     * the SyncThread.class lock.
     */
    private static final HashMap<Long, SyncThread> threadMap = new HashMap<Long, SyncThread>();

    /**
     * Returns a new sync thread if one isn't alrealy running on the given
     * replica map and there are less than maxThreads active
     * 
     * @param rm
     *            replicamp
     * @return SyncThread instance or null
     */
    public static synchronized SyncThread createThread(ReplicaMap rm) {
        if (rm == null) {
            throw new IllegalArgumentException("ReplicaMap cannot be null");
        }

        // A null return means either a thread is already registered for this map id, or the cap is
        // reached. For example, with maxThreads 2 and two entries, size 2 is not below 2, so no
        // thread is created.
        if (!threadMap.containsKey(new Long(rm.getId())) && (maxThreads <= 0 || threadMap.size() < maxThreads)) {
            LOG.debug("Creating new thread");
            SyncThread synT = new SyncThread(rm);
            threadMap.put(new Long(rm.getId()), synT);
            return synT;
        } else {

            return null;
        }

    }

    /**
     * Sets the max concurrent sync threads. If this value is less than, or
     * equal to, 0 then no limit is enforced.
     * 
     * @param maxThreads
     *            max concurrent sync threads
     */
    public static void setMaxThreads(int maxThreads) {
        // Zero is accepted and turns the cap off; only negative values are rejected.
        if (maxThreads < 0) {
            throw new IllegalArgumentException("Max threads must be > 0");
        }
        SyncThread.maxThreads = maxThreads;
    }

    /**
     * The max number of concurrently running sync threads. <=0 indicates no
     * limit is enforced
     * 
     * @return max
     */
    public static int getMaxThreads() {
        return maxThreads;
    }

    /**
     * Instantiates a new SyncThread.
     * 
     * @param rm
     *            ReplicaMap to sync
     */
    private SyncThread(ReplicaMap rm) {

        this.rm = rm;

    }



    @SuppressWarnings("unchecked")
    public void run() {
        Stack<Long> processQueue = new Stack<Long>();

        // The overview bean is fetched by map id and placed in SyncThreadContext before any work,
        // because SyncAction reads progress counters and the abort flag from it.
        ReplicaSiteBean rsb = ( ReplicaSiteBean ) ReplicaMapFacade
        .getReplicaMasterOverview().get(rm.getId());
        rsb.reset();
        rsb.setIsProcessing(true);
        SyncThreadContext.setReplicaSiteBean( rsb );
        
        try {
            // Reloading by id gives later facade calls an entity from the current session rather
            // than the one passed to createThread.
            rm = ReplicaMapFacade.getReplicaMap(rm.getId());        

            SyncThreadContext.setReplicaMap( rm );
        
            ActivityLogEntryFacade.addEntry( LogEnum.SYNC_START, null, rm,
                    null );

        

            /**
             * Create connections for this thread
             */
            LOG.debug("Connecting to Master SRB: "
                    + rm.getSrbResource().getMcat());
            rsb.setStatusMessage("Attempting to contact master site");
            int maxRetries = MonitorContext.getMaxRetry();
            int retries = 0;
            boolean successfulConnection = false;
            // The counter is incremented before each attempt and checked with <=, so there are
            // maxRetries + 1 attempts. With maxRetry 3, attempts run 1 through 4, and each failure
            // marks the map offline.
            while (retries <= maxRetries && !successfulConnection ) {
                retries++;
                try {
                    if (rsb.isAbort()) {
                        return;
                    }
                    SyncThreadContext.setMasterFileSystem( SrbAction.connect(rm.getSrbResource()) );
                    successfulConnection = true;
                } catch (IOException ioe) {
                    LOG.error("Could not open SRB", ioe);
                    ActivityLogEntryFacade.addEntry( LogEnum.MASTER_SITE_UNACCESSABLE, null, rm,
                            "Count not open SRB"
                            + StringUtil.exceptionAsString(ioe));
                    ReplicaMapFacade.setReplicaMapOffline(rm);
                }
            }

            // Giving up here still runs the finally block, which logs SYNC_FINISH and frees this
            // map's slot.
            if (!successfulConnection) {
                return;
            }

            LOG.debug("Connecting to Replica SRB's");
            // Each replica location gets its own retry budget. A location that never connects is
            // not registered as a working replica, so the sync pass does not check or copy to it.
            for (Object o : rm.getReplicas()) {
                retries = 0;
                successfulConnection = false;
                while ( retries <= maxRetries && !successfulConnection ) {
                    if(rsb.isAbort()) {
                        return;
                    }
                    retries ++;
                    ReplicaLocation rl = (ReplicaLocation) o;
                    rsb.setStatusMessage("Attempting to contact replica site: "+rl.getSrbResource().getMcat());
                    try {
                        SRBFileSystem childSfs = SrbAction.connect(rl);
                        WorkingReplica wr = new WorkingReplica();
                        wr.setReplicaLocation(rl);
                        wr.setSrbFileSystem(childSfs);
                        SyncThreadContext.putWorkingReplica(wr);                   
                        ReplicaLocationFacade.updateReplicaMapLastSeen(rl);
                        successfulConnection = true;
                    } catch (Exception ioe) {
                        LOG.error("Could not open SRB", ioe);
                        ReplicaLocationFacade.setReplicaLocationOffline(rl);
                        ActivityLogEntryFacade.addEntry( LogEnum.REPLICA_SITE_UNACCESSABLE, null, rl,
                                "Count not open SRB"
                                + StringUtil.exceptionAsString(ioe));
                    } 
                }
            }
            

            // means that base hasn't been recorded yet. This directory should
            // never change!
            MonitoredDirectory newDir = MonitoredDirectoryFacade.lookupDirectory(rm, ROOT);
            
            // On the first pass for a map there is no root row yet, so one is created with no
            // parent.
            if (newDir == null) {
                LOG.debug("Lookup failed for root directory, creating directory entry");
                newDir = MonitoredDirectoryFacade.addDirectory(rm,
                        null, ROOT);
            }

            // ensure working
            if (newDir == null) {
                ActivityLogEntryFacade.addEntry( LogEnum.SYSTEM_ERROR,
                            null, rm,
                            "Cannot retrieve base directory from hibernate");
                LOG.error("Cannot get directory from hibernate, not processing root");
                return;
            }

            // The root is the only seed; every other directory enters the stack from
            // syncMasterDirectory results.
            processQueue.add(newDir.getId());

          
            // Find out how big the tree is, and estimate the number of files in
            // it
            // this must use the mastersrb naming scheme and point to
            // rm.getPath(), as the root
            String cwdName = newDir.getReplicaMap().getPath() + newDir.getPath();
            // The estimate uses the master-site path, which is the map path plus the root path.
            SRBFile sFile = new SRBFile(SyncThreadContext.getMasterFileSystem(), cwdName);
            rsb.setStatusMessage("Estimating total number of files");
            rsb.setEstimatedTotalFiles(SrbAction.getFileCount(sFile));

           

            LOG.debug("Starting directory processing, updating replicaMap timestamp");
            ReplicaMapFacade.updateReplicaMapLastSeen(rm);

            int directoriesProcessesSinceReset = 0;
            while (!processQueue.empty()) {
                if(rsb.isAbort()) {
                    return;
                }
                // The counter is pre-incremented, so the master connection is reset before the
                // 30th, 60th and later directories. Replica connections are left alone.
                if (++directoriesProcessesSinceReset >= 30) {
                    directoriesProcessesSinceReset = 0;
                    SyncAction.resetConnections(null);
                }
      
                

                // Pop takes the most recently pushed id, so the walk is depth-first and children
                // are taken in reverse listing order.
                Long dirId = processQueue.pop();
                MonitoredDirectory directory = MonitoredDirectoryFacade.getDirectory(dirId);

                rsb.setStatusMessage("Processing Directory"+directory.getPath());
                rsb.setCurrentDirectory(directory.getPath());
                LOG.debug("Syncthread processing: " + directory.getPath());
                Timer t = new Timer();
                t.start();

                String directoryPath = directory.getPath();

                // The reference is dropped because syncMasterDirectory reloads the directory by id
                // and clears the session after each file.
                directory = null;

                // On abort this returns an empty list, so nothing new is queued and the abort
                // check at the top of the loop ends the walk.
                processQueue.addAll(SyncAction.syncMasterDirectory(dirId));

                // Closing the session after each directory keeps loaded entities from piling up
                // across the whole tree.
                HibernateUtil.closeSession();

                t.stop();
                LOG.debug("Processing time for: " + directoryPath + " " + t.getElapsedTime());
                rsb.setCurrentDirectoriesProcessed(rsb.getCurrentDirectoriesProcessed()+1);

            }

            // This refresh is reached only after a complete walk; abort and early-return paths
            // skip it.
            ReplicaMapFacade.refreshReplicaSiteBean(rsb);
            LOG.debug( "Successfilly finished processing" );
            
        } catch (Throwable e) {
            LOG.fatal("Uncaught error in SyncThread: ",e);
            e.printStackTrace();
            ActivityLogEntryFacade.systemError(e,"Uncaught error in SyncThread",rm);
        } finally {
            
            HibernateUtil.closeSession();

            LOG.debug( "Thread terminating: " + rm.getName() + " abort status: "+ rsb.isAbort() );
            // The abort flag is cleared so the next pass on this map does not stop immediately.
            rsb.setAbort( false );

            rsb.setIsProcessing(false);
            // Removal takes the same class lock that createThread holds, so a new thread for this
            // map can be created only after this one has deregistered.
            synchronized (SyncThread.class) {
                threadMap.remove(new Long( rm.getId() ));
            }
            
            ActivityLogEntryFacade.addEntry( LogEnum.SYNC_FINISH, null, rm,
                    null );
        }



    }


}
