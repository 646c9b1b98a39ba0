package edu.miridex.gui;

import java.awt.Dimension;

import javax.swing.Box;

/**
 * An invisible filler that takes any spare height.
 */
public class VerticalGlue extends Box.Filler {
    public VerticalGlue() {
        super(new Dimension(0, 0), new Dimension(0, 0), new Dimension(0, Short.MAX_VALUE));
    }
}
