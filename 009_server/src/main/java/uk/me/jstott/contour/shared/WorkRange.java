package uk.me.jstott.contour.shared;

import java.io.Serializable;

/**
 * A range of work handed to a producer: the column x, row y.
 */
public class WorkRange implements Serializable {

    private static final long serialVersionUID = 1L;

    private int x;
    private int y;

    public WorkRange(int x, int y) {
	this.x = x;
	this.y = y;
    }

    public int getX() {
	return x;
    }

    public int getY() {
	return y;
    }
}
