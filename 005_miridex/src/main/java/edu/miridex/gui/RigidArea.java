package edu.miridex.gui;

import java.awt.Dimension;

import javax.swing.Box;

/**
 * An invisible <code>Box.Filler</code> whose fixed width and height can be set.
 * @see javax.swing.Box.Filler
 */
public class RigidArea
    extends Box.Filler {

  /**
   * Shared by all instances. setDimension builds a new Dimension rather than changing this one.
   */
  private static Dimension NO_DIMENSION = new Dimension(0, 0);

  private int fillerWidth = 0, fillerHeight = 0;
  private Dimension filler = NO_DIMENSION;

  /**
  * Sets the width of the rigid area.
  */
  public void setFillerWidth(int fillerWidth) {
    this.fillerWidth = fillerWidth;
    setDimension();
  }

  /**
  * Returns the width of the rigid area.
  */
  public int getFillerWidth() {
    return fillerWidth;
  }

  /**
  * Sets the height of the rigid area.
  */
  public void setFillerHeight(int fillerHeight) {
    this.fillerHeight = fillerHeight;
    setDimension();
  }

  /**
  * Returns the height of the rigid area.
  */
  public int getFillerHeight() {
    return fillerHeight;
  }

  private void setDimension() {
    filler = new Dimension(fillerWidth, fillerHeight);
    // Minimum, preferred and maximum are the same, so layouts can neither stretch nor shrink the
    // area.
    changeShape(filler, filler, filler);
  }


	/**
	 * The area starts at 0x0 until a width or height is set.
	 */
	public RigidArea() {
		super(NO_DIMENSION, NO_DIMENSION, NO_DIMENSION);
	}
}
