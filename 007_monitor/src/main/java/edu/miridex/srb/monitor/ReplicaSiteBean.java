/*
 * Holds the live status of one replica map's synchronization for display: lifetime totals,
 * counters for the sync in progress, a status message and an abort flag. It stores only the map's
 * id and fetches the ReplicaMap from ReplicaMapFacade on each getRm call. Setters for the progress
 * counters are package-private, so only classes in this package update them, while the getters are
 * public. reset clears the per-sync fields but keeps the totals, the estimate and the status
 * message.
 */
package edu.miridex.srb.monitor;

import edu.miridex.srb.monitor.hibernate.ReplicaMap;
import edu.miridex.srb.monitor.hibernate.ReplicaMapFacade;

public class ReplicaSiteBean 
{
	/**
	 * Only the id is kept; a bean built with the no-argument constructor holds 0 until setRm is
	 * called.
	 */
	private long replicaMapId;
	// general status attributes
	private long totalDirectoriesMonitored = 0;
	private long totalFilesMonitored = 0;
	
	// attributes for current sync in progress
	private long newFilesFound = 0;
	private long newDirectoriesFound = 0;
	private long offlineItems = 0;
	private long replicaErrors = 0;
	private long replicasCreated = 0;
	private boolean isProcessing = false;
	private long currentDirectoriesProcessed = 0;
	private long currentFilesProcessed = 0;
	private String currentDirectory = "";
	private long estimatedTotalFiles = 0;
	private String statusMessage = "";
	/**
	 * Set to true for every bean by MonitorContext.onContextStop; reset sets it back to false.
	 */
	private boolean abort = false;
	
	/**
	 * Clears the attributes of the current sync.
	 */
	void reset()
	{
	  // totalDirectoriesMonitored, totalFilesMonitored, estimatedTotalFiles and statusMessage are
	  // left as they were, so they survive between runs; clearing abort also means a stop request
	  // made before reset no longer applies.
	  newFilesFound = 0;
	  newDirectoriesFound = 0;
	  offlineItems = 0;
	  replicaErrors = 0;
	  replicasCreated = 0;
	  isProcessing = false;
	  currentDirectoriesProcessed = 0;
	  currentFilesProcessed = 0;
	  currentDirectory = "";
    abort = false;
	}
	/**
	 * @return the replicaErrors
	 */
	public long getReplicaErrors()
	{
		return replicaErrors;
	}
	/**
	 * @return the replicasCreated
	 */
	public long getReplicasCreated()
	{
		return replicasCreated;
	}
	/**
	 * @return the abort
	 */
	public boolean isAbort()
	{
		return abort;
	}
	/**
	 * @param abort the abort to set
	 */
	public void setAbort(boolean abort)
	{
		this.abort = abort;
	}
	/**
	 * @param replicaErrors the replicaErrors to set
	 */
	void setReplicaErrors(long replicaErrors)
	{
		this.replicaErrors = replicaErrors;
	}
	/**
	 * @param replicasCreated the replicasCreated to set
	 */
	void setReplicasCreated(long replicasCreated)
	{
		this.replicasCreated = replicasCreated;
	}
	/**
	 * @param currentDirectory the currentDirectory to set
	 */
	void setCurrentDirectory(String currentDirectory)
	{
		this.currentDirectory = currentDirectory;
	}
	/**
	 * @return the currentDirectory
	 */
	public String getCurrentDirectory()
	{
		return currentDirectory;
	}
	
	public ReplicaSiteBean()
	{
		
	}
	public ReplicaSiteBean(ReplicaMap rm)
	{
		// Copies only the id, so rm must not be null.
		replicaMapId = rm.getId();
	}
	public long getCurrentDirectoriesProcessed() {
		return currentDirectoriesProcessed;
	}
	public long getCurrentFilesProcessed() {
		return currentFilesProcessed;
	}
	public long getNewDirectoriesFound() {
		return newDirectoriesFound;
	}
	public long getNewFilesFound() {
		return newFilesFound;
	}
	public long getOfflineItems() {
		return offlineItems;
	}
	public ReplicaMap getRm() {
		// Looks the map up by id on every call, so each call returns what the facade holds for
		// this id at that moment.
		return ReplicaMapFacade.getReplicaMap(replicaMapId);
	}
	public long getTotalDirectoriesMonitored() {
		return totalDirectoriesMonitored;
	}
	public long getTotalFilesMonitored() {
		return totalFilesMonitored;
	}
	/**
	 * Named after the field, so bean-property tools see this getter as the property isProcessing.
	 */
	public boolean isIsProcessing() {
		return isProcessing;
	}
	void setCurrentDirectoriesProcessed(long currentDirectoriesProcessed) {
		this.currentDirectoriesProcessed = currentDirectoriesProcessed;
	}
	void setCurrentFilesProcessed(long currentFilesProcessed) {
		this.currentFilesProcessed = currentFilesProcessed;
	}
	void setIsProcessing(boolean isProcessing) {
		this.isProcessing = isProcessing;
	}
	void setNewDirectoriesFound(long newDirectoriesFound) {
		this.newDirectoriesFound = newDirectoriesFound;
	}
	void setNewFilesFound(long newFilesFound) {
		this.newFilesFound = newFilesFound;
	}
	void setOfflineItems(long offlineItems) {
		this.offlineItems = offlineItems;
	}
	public void setRm(ReplicaMap rm) {
		// Replaces only the stored id; the counters are left unchanged, so call reset if they
		// belonged to another map.
		this.replicaMapId = rm.getId();
	}
	public void setTotalDirectoriesMonitored(long totalDirectoriesMonitored) {
		this.totalDirectoriesMonitored = totalDirectoriesMonitored;
	}
	public void setTotalFilesMonitored(long totalFilesMonitored) {
		this.totalFilesMonitored = totalFilesMonitored;
	}
	/**
	 * @return the estimatedTotalFiles
	 */
	public long getEstimatedTotalFiles()
	{
		return estimatedTotalFiles;
	}
	/**
	 * @param estimatedTotalFiles the estimatedTotalFiles to set
	 */
	void setEstimatedTotalFiles(long estimatedTotalFiles)
	{
		this.estimatedTotalFiles = estimatedTotalFiles;
	}
	/**
	 * @return the statusMessage
	 */
	public String getStatusMessage()
	{
		return statusMessage;
	}
	/**
	 * @param statusMessage the statusMessage to set
	 */
	void setStatusMessage(String statusMessage)
	{
		this.statusMessage = statusMessage;
	}
	
}
