/*
 * Persistent bean for a monitored collection. It holds a name and path, the SrbResource it is
 * reached through, a last-seen time and a one-character state, plus three raw collections:
 * monitored directories, replica locations and activity-log entries. It has no logic of its own.
 * ReplicaMapFacade creates, updates and deletes it, and wraps it in a ReplicaSiteBean for the
 * overview cache.
 */
package edu.miridex.srb.monitor.hibernate;

import java.util.Collection;
import java.util.Date;

public class ReplicaMap {

    private long id;

    private String name;

    private String path;

    private Date lastSeen;

    /**
     * ReplicaMapFacade sets 'A' in updateReplicaMapLastSeen and 'O' in setReplicaMapOffline.
     * addReplicaMap does not set it, so a new map is stored with the char default of zero.
     */
    private char state;

    private SrbResource srbResource;

    private Collection monitoredDirectorys;

    /**
     * Holds ReplicaLocation objects. addReplicaLocation creates the set when it is null and adds
     * to it, removeReplicaLocation removes from it, and refreshReplicaSiteBean iterates it.
     */
    private Collection replicas;

    private Collection activityLogEntrys;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Date getLastSeen() {
        return lastSeen;
    }

    public void setLastSeen(Date lastSeen) {
        this.lastSeen = lastSeen;
    }

    public char getState() {
        return state;
    }

    public void setState(char state) {
        this.state = state;
    }

    public SrbResource getSrbResource() {
        return srbResource;
    }

    public void setSrbResource(SrbResource srbResource) {
        this.srbResource = srbResource;
    }

    public Collection getMonitoredDirectorys() {
        return monitoredDirectorys;
    }

    public void setMonitoredDirectorys(Collection monitoredDirectorys) {
        this.monitoredDirectorys = monitoredDirectorys;
    }

    public Collection getReplicas() {
        return replicas;
    }

    public void setReplicas(Collection replicas) {
        this.replicas = replicas;
    }

    public Collection getActivityLogEntrys() {
        return activityLogEntrys;
    }

    public void setActivityLogEntrys(Collection activityLogEntrys) {
        this.activityLogEntrys = activityLogEntrys;
    }

}
