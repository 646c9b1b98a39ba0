/*
 * Single-character status codes; several kinds of item share a letter, such as 'A' for active
 * files, masters and replicas.
 */
package edu.miridex.srb.monitor;

public class ItemState {

  public static final char FILE_ACTIVE = 'A';
  public static final char FILE_REMOVED = 'R';
  public static final char FILE_CHECKSUM_CORRUPT = 'C';
  public static final char MASTER_OFFLINE = 'O';
  public static final char MASTER_ACTIVE = 'A';
  public static final char REPLICA_OFFLINE = 'O';
  public static final char REPLICA_ACTIVE = 'A';
}
