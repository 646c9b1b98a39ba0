/*
 * Persistent bean for one replica site of a ReplicaMap. It holds the site's path and resource
 * name, the SrbResource used to reach it, the owning map, a last-seen time, a one-character state
 * and a collection of activity-log entries. It has no logic of its own; the facades load and
 * change it through Hibernate.
 */
package edu.miridex.srb.monitor.hibernate;

import java.util.Collection;
import java.util.Date;

public class ReplicaLocation {

	private long id;

	private String path;

	private String resource;

	private Date lastSeen;

	/**
	 * ReplicaLocationFacade sets 'A' on update and 'O' when offline.
	 * ReplicaMapFacade.addReplicaLocation never sets it, so a new location is saved with the char
	 * default of zero.
	 */
	private char state;

	private SrbResource srbResource;

	/**
	 * Owning map. removeReplicaLocation takes this location out of master's replicas set before
	 * deleting it.
	 */
	private ReplicaMap master;

	private Collection activityLogEntrys;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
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

	public ReplicaMap getMaster() {
		return master;
	}

	public void setMaster(ReplicaMap master) {
		this.master = master;
	}

	public Collection getActivityLogEntrys() {
		return activityLogEntrys;
	}

	public void setActivityLogEntrys(Collection activityLogEntrys) {
		this.activityLogEntrys = activityLogEntrys;
	}

}
