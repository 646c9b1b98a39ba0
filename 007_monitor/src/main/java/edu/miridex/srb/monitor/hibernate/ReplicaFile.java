/*
 * Holds one copy of a master file at a replica location as a plain bean. Activity logging reloads
 * it by id, then builds its displayed path from the location path, the master file's directory
 * path and the master file name.
 */
package edu.miridex.srb.monitor.hibernate;

import java.util.Collection;
import java.util.Date;

public class ReplicaFile {
	private long id;
	private Date lastSeen;
	private char state;
	/**
	 * Logging entries for this file also record this location and the master file.
	 */
	private ReplicaLocation location;
	private MasterFiles masterFile;
	private Collection activityLogEntrys;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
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
	public ReplicaLocation getLocation() {
		return location;
	}
	public void setLocation(ReplicaLocation location) {
		this.location = location;
	}
	public MasterFiles getMasterFile() {
		return masterFile;
	}
	public void setMasterFile(MasterFiles masterFile) {
		this.masterFile = masterFile;
	}
	public Collection getActivityLogEntrys() {
		return activityLogEntrys;
	}
	public void setActivityLogEntrys(Collection activityLogEntrys) {
		this.activityLogEntrys = activityLogEntrys;
	}
}
