package edu.miridex.srb.monitor.hibernate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Persistent bean for a directory of a monitored collection; its path is relative to the
 * collection's path, starting and ending with a slash ("/" for the collection itself).
 */
public class MonitoredDirectory {
	private long id;
	private String path;
	private ReplicaMap replicaMap;
	private Set<MonitoredDirectory> childDirectories = new HashSet<MonitoredDirectory>();
	private Collection files = new ArrayList();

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

	public ReplicaMap getReplicaMap() {
		return replicaMap;
	}

	public void setReplicaMap(ReplicaMap replicaMap) {
		this.replicaMap = replicaMap;
	}

	public Set<MonitoredDirectory> getChildDirectories() {
		return childDirectories;
	}

	public void setChildDirectories(Set<MonitoredDirectory> childDirectories) {
		this.childDirectories = childDirectories;
	}

	public Collection getFiles() {
		return files;
	}

	public void setFiles(Collection files) {
		this.files = files;
	}

}
