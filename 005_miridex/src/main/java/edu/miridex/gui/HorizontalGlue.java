package edu.miridex.gui;

import java.awt.Dimension;

import javax.swing.Box;

/**
 * An invisible filler that takes any spare width.
 */
public class HorizontalGlue extends Box.Filler {
    public HorizontalGlue() {
        super(new Dimension(0, 0), new Dimension(0, 0), new Dimension(Short.MAX_VALUE, 0));
    }
}
