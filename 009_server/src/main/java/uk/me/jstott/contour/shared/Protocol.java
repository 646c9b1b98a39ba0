package uk.me.jstott.contour.shared;

import java.io.Serializable;

/**
 * A message between the server and its producers and consumers.
 */
public class Protocol implements Serializable {

    private static final long serialVersionUID = 1L;

    /** No more work: the consumer stops. */
    public static final int STOP = 0;
    /** No work unit yet: try again after {@link #getWait()} seconds. */
    public static final int WAIT = 3;
    /** Identification of a consumer. */
    public static final int CONSUMER = 4;
    /** Identification of a producer. */
    public static final int PRODUCER = 5;
    /** A producer's work unit; any other status ends the units of a range. */
    public static final int WORK_UNIT = 7;
    /** A work range for a producer. */
    public static final int WORK_RANGE = 8;

    private int status;
    private WorkRange workRange;
    private WorkUnit workUnit;
    private int wait;
    private byte[] tile;
    private long processTime;

    public Protocol(int status) {
	this.status = status;
    }

    public int getStatus() {
	return status;
    }

    public WorkRange getWorkRange() {
	return workRange;
    }

    public void setWorkRange(WorkRange workRange) {
	this.workRange = workRange;
    }

    public WorkUnit getWorkUnit() {
	return workUnit;
    }

    public void setWorkUnit(WorkUnit workUnit) {
	this.workUnit = workUnit;
    }

    public int getWait() {
	return wait;
    }

    public void setWait(int wait) {
	this.wait = wait;
    }

    public byte[] getTile() {
	return tile;
    }

    public void setTile(byte[] tile) {
	this.tile = tile;
    }

    public long getProcessTime() {
	return processTime;
    }

    public void setProcessTime(long processTime) {
	this.processTime = processTime;
    }
}
