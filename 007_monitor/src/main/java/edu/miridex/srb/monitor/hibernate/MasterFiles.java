/*
 * Holds one master-site file as a plain bean: name, checksum, a one-character state, first and
 * last sighting dates, its directory, and collections of its replicas and log entries.
 */
package edu.miridex.srb.monitor.hibernate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Persistent bean for a file of a monitored collection on the master site.
 */
public class MasterFiles {
	private long id;
	private String name;
	private String checksum;
	/**
	 * A single character code; the bean gives it no meaning and checks no value.
	 */
	private char fileState;
	private Date firstSeen;
	private Date lastSeen;
	private MonitoredDirectory directory;
	/**
	 * Both collections start empty, so their getters return no null unless a setter stored one.
	 */
	private Collection replicas = new ArrayList();
	private Collection activityLogEntrys = new ArrayList();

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

	public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public char getFileState() {
		return fileState;
	}

	public void setFileState(char fileState) {
		this.fileState = fileState;
	}

	public Date getFirstSeen() {
		return firstSeen;
	}

	public void setFirstSeen(Date firstSeen) {
		this.firstSeen = firstSeen;
	}

	public Date getLastSeen() {
		return lastSeen;
	}

	public void setLastSeen(Date lastSeen) {
		this.lastSeen = lastSeen;
	}

	public MonitoredDirectory getDirectory() {
		return directory;
	}

	public void setDirectory(MonitoredDirectory directory) {
		this.directory = directory;
	}

	/**
	 * Returns the held collection, so adding to it changes this file's replicas.
	 */
	public Collection getReplicas() {
		return replicas;
	}

	/**
	 * Replaces the collection with the one given, without copying.
	 */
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
