/*
 * Maps the integer codes of log entry types to enum constants and back: getType returns a
 * constant's code and valueOf(int) turns a stored code into its constant. Codes are grouped with
 * gaps: 1 to 7 for file events, 10 and 11 for unreachable sites, 20 and 21 for sync start and
 * finish, and 99 for a system error.
 */
package edu.miridex.srb.monitor;

public enum LogEnum {


  MASTER_FILE_NEW(1),
  MASTER_FILE_MISSING(2),
  REPLICA_FILE_MISSING(3),
  REPLICA_FILE_EXTRA(4),
  REPLICA_FILE_START_COPY(5),
  REPLICA_FILE_FINISH_COPY(6),
  REPLICA_FILE_COPY_ERROR(7),
  MASTER_SITE_UNACCESSABLE(10),
  REPLICA_SITE_UNACCESSABLE(11),
  SYNC_START(20),
  SYNC_FINISH(21),
  SYSTEM_ERROR(99);
  private int type;


  private LogEnum(int value) {
    type = value;
  }


  public int getType() {
    return type;
  }


  /**
   * Any code outside the listed values, such as 0, 8 or 12, throws IllegalArgumentException rather
   * than returning null.
   */
  public static LogEnum valueOf(int i) {
    switch (i) {
      case 1:
        return MASTER_FILE_NEW;
      case 2:
        return MASTER_FILE_MISSING;
      case 3:
        return REPLICA_FILE_MISSING;
      case 4:
        return REPLICA_FILE_EXTRA;
      case 5:
        return REPLICA_FILE_START_COPY;
      case 6:
        return REPLICA_FILE_FINISH_COPY;
      case 7:
        return REPLICA_FILE_COPY_ERROR;
      case 10:
        return MASTER_SITE_UNACCESSABLE;
      case 11:
        return REPLICA_SITE_UNACCESSABLE;
      case 20:
        return SYNC_START;
      case 21:
        return SYNC_FINISH;
      case 99:
        return SYSTEM_ERROR;
      default:
        throw new IllegalArgumentException("Int " + i
            + " does not match any known type");
    }
  }
}
