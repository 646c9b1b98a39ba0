/*
 * Holds a read-only view of one ActivityLogEntry, which EventLog builds for the log page. It
 * copies the id, date and message, keeps references to the entry's related map, file, location and
 * master-file objects, and turns the type and affected-type codes into enum name strings.
 */
package edu.miridex.srb.monitor.servlet;

import edu.miridex.srb.monitor.AffectedLogTypeEnum;
import edu.miridex.srb.monitor.LogEnum;
import edu.miridex.srb.monitor.hibernate.ActivityLogEntry;
import edu.miridex.srb.monitor.hibernate.MasterFiles;
import edu.miridex.srb.monitor.hibernate.ReplicaFile;
import edu.miridex.srb.monitor.hibernate.ReplicaLocation;
import edu.miridex.srb.monitor.hibernate.ReplicaMap;

import java.util.Date;

public class LogEntry {
	
	private long logId;
	private Date date;
	private String message;
	private String type;
	
	private ReplicaMap replicaMap;
	private ReplicaFile replicaFile;
	private ReplicaLocation replicaLocation;
	private MasterFiles masterFiles;
		
	private String effectedEnum;
	
	/**
	 * The constructor is package-private, so only this package creates entries. Both codes are
	 * converted through their enums' valueOf, and the stored strings are those enums' toString
	 * results.
	 */
	LogEntry(ActivityLogEntry ale){
		this.date = ale.getDate();
        this.logId = ale.getId();
		this.message = ale.getMessage();
		this.type = LogEnum.valueOf(ale.getType()).toString();
		this.replicaMap = ale.getReplicaMap();
		this.replicaFile = ale.getReplicaFile();
		this.replicaLocation = ale.getReplicaLocation();
		this.masterFiles = ale.getMasterFiles();
		this.effectedEnum =  AffectedLogTypeEnum.valueOf(ale.getAffectedType()).toString();
	}
	
	public long getLogId() { return logId; }
	public String getType(){ return type; }
	public Date getDate() { return date; }
	public String getMessage() { return message; }
	public String getEffectedEnum() { return effectedEnum; }	
	
	public MasterFiles getMasterFiles() { return masterFiles; }
	public ReplicaFile getReplicaFile() { return replicaFile; }
	public ReplicaLocation getReplicaLocation() { return replicaLocation; }
	public ReplicaMap getReplicaMap() { return replicaMap; }
}
