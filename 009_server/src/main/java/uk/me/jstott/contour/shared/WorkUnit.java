package uk.me.jstott.contour.shared;

import java.io.Serializable;

/**
 * One tile to process: x, y and zoom level z.
 */
public class WorkUnit implements Serializable {

    private static final long serialVersionUID = 1L;

    private int x;
    private int y;
    private int z;

    public WorkUnit(int x, int y, int z) {
	this.x = x;
	this.y = y;
	this.z = z;
    }

    public int getX() {
	return x;
    }

    public int getY() {
	return y;
    }

    public int getZ() {
	return z;
    }
}
