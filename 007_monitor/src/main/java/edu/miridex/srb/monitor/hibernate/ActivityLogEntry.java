/*
 * Holds one activity log event as a plain bean: an id, numeric type codes, a message, a date and
 * references to the records the event concerns.
 */
package edu.miridex.srb.monitor.hibernate;

import java.util.Date;

/**
 * Persistent bean for one event of the activity log (type: LogEnum, affectedType: AffectedLogTypeEnum).
 */
public class ActivityLogEntry {
	/**
	 * Key of the entry; 0 until set.
	 */
	private long id;
	private int type;
	private String message;
	/**
	 * Which kind of record the entry concerns, as a number.
	 */
	private int affectedType;
	private Date date;
	/**
	 * Each of these four references is set on its own; any may be null.
	 */
	private ReplicaMap replicaMap;
	private ReplicaLocation replicaLocation;
	private ReplicaFile replicaFile;
	private MasterFiles masterFiles;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getAffectedType() {
		return affectedType;
	}

	public void setAffectedType(int affectedType) {
		this.affectedType = affectedType;
	}

	/**
	 * The stored Date is returned and kept as is, not copied, so changing it changes the entry.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public ReplicaMap getReplicaMap() {
		return replicaMap;
	}

	public void setReplicaMap(ReplicaMap replicaMap) {
		this.replicaMap = replicaMap;
	}

	public ReplicaLocation getReplicaLocation() {
		return replicaLocation;
	}

	public void setReplicaLocation(ReplicaLocation replicaLocation) {
		this.replicaLocation = replicaLocation;
	}

	public ReplicaFile getReplicaFile() {
		return replicaFile;
	}

	public void setReplicaFile(ReplicaFile replicaFile) {
		this.replicaFile = replicaFile;
	}

	public MasterFiles getMasterFiles() {
		return masterFiles;
	}

	public void setMasterFiles(MasterFiles masterFiles) {
		this.masterFiles = masterFiles;
	}

}
