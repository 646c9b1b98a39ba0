/*
 * Maps the integer codes stored for affected log entries to enum constants and back: getType gives
 * a constant's code and valueOf(int) turns a stored code into its constant.
 */
package edu.miridex.srb.monitor;

public enum AffectedLogTypeEnum {

  UNKNOWN_TYPE(0),
  MASTER_FILES(1),
  REPLICA_FILE(2),
  REPLICA_MAP(4),
  REPLICA_LOCATION(5);
  private int type;


  private AffectedLogTypeEnum(int value) {
    type = value;
  }


  public int getType() {
    return type;
  }


  /**
   * Code 3 has no constant, so valueOf(3), like any other unlisted code, throws
   * IllegalArgumentException.
   */
  public static AffectedLogTypeEnum valueOf(int i) {
    switch (i) {
      case 0:
        return UNKNOWN_TYPE;
      case 1:
        return MASTER_FILES;
      case 2:
        return REPLICA_FILE;
      case 4:
        return REPLICA_MAP;
      case 5:
        return REPLICA_LOCATION;
      default:
        throw new IllegalArgumentException("Int " + i
            + " does not match any known AffectedLogTypeEnum");
    }
  }
}
