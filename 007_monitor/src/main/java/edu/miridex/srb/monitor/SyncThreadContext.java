package edu.miridex.srb.monitor;

import edu.sdsc.grid.io.srb.SRBFileSystem;
import edu.miridex.srb.monitor.hibernate.ReplicaMap;
import edu.miridex.srb.monitor.hibernate.ReplicaMapFacade;

import java.util.HashSet;
import java.util.Set;

/**
 * Per-thread context holding the replica map being worked on, the master file
 * system, the replica site bean and the set of working replicas.
 * 
 * The replica map is stored by id and loaded again on each access.
 */
public class SyncThreadContext {
    /**
     * Only the id is kept per thread; getReplicaMap loads the map again from it on every call.
     */
    private static final ThreadLocal<Long> replicaMapId = new ThreadLocal<Long>();

    private static final ThreadLocal<SRBFileSystem> masterFileSystem = new ThreadLocal<SRBFileSystem>();
    private static final ThreadLocal<ReplicaSiteBean> siteBean = new ThreadLocal<ReplicaSiteBean>();
    /**
     * Each thread starts with its own empty set, so get() never returns null and replicas put by
     * one thread are never seen by another.
     */
    private static final ThreadLocal<HashSet<WorkingReplica>> workingReplicas = new ThreadLocal<HashSet<WorkingReplica>>()
    {
		protected HashSet<WorkingReplica> initialValue()
		{
			return new HashSet<WorkingReplica>();
		}};
    
    private SyncThreadContext()
    {
    }

    static SRBFileSystem getMasterFileSystem() {
        return masterFileSystem.get();
    }
    
    static void setMasterFileSystem(SRBFileSystem mfs)
    {
    	masterFileSystem.set(mfs);
    }

    static void putWorkingReplica(WorkingReplica wr) {
        workingReplicas.get().add(wr);
    }

    static Set<WorkingReplica> listWorkingReplica() {
        // Returns a copy, so callers can iterate or change it without touching this thread's set.
        return new HashSet<WorkingReplica>(workingReplicas.get());
    }

    static ReplicaMap getReplicaMap()
    {
    	// On a thread that never called setReplicaMap the id passed here is null.
    	return ReplicaMapFacade.getReplicaMap(replicaMapId.get());
    }

    static void setReplicaMap(ReplicaMap rm)
    {
    	replicaMapId.set(rm.getId());
    }

    static void setReplicaSiteBean(ReplicaSiteBean sb)
    {
    	siteBean.set(sb);
    }

    static ReplicaSiteBean getReplicaSiteBean()
    {
    	return siteBean.get();
    }
}
