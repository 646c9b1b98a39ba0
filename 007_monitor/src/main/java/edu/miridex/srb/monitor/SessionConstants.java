/*
 * Attribute key strings for values kept in the HTTP session; MonitorContext fills
 * LOCATION_MASTER_LIST as each session is created.
 */
package edu.miridex.srb.monitor;

public class SessionConstants {

  public static final String STATUS_MAP = "statuslist";
  public static final String SRB_RESOURCE = "srbresource";
  public static final String SRB_RESOURCE_LIST = "srblist";
  public static final String LOCATION_MASTER_LIST = "locationmasterlist";
  public static final String LOCATION_MASTER = "locationmaster";
  public static final String CURRENT_REPLICA = "currentreplica";
  public static final String SELECTED_LOG_TYPES = "selectedlogtypes";
  public static final String SELECTED_LOG_COLLECTION = "selectedlogcollection";
}
