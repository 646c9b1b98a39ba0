/*
 * Places a container's children in a grid of springs, reading cells in row-major order. Each
 * column takes its widest cell's width and each row its tallest cell's height. The parent's east
 * and south edges are then set to the grid's far corner.
 */
package edu.miridex.gui;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Grid layout with {@link SpringLayout}.
 */
public class SpringUtilities {

    /**
     * Lays the first rows*cols children of a SpringLayout container out in a grid where each
     * column is as wide as its widest cell and each row as tall as its tallest cell.
     */
    public static void makeCompactGrid(Container parent, int rows, int cols,
                                       int initialX, int initialY, int xPad, int yPad) {
        // The parent must use a SpringLayout, or this cast throws ClassCastException.
        SpringLayout layout = (SpringLayout) parent.getLayout();

        Spring x = Spring.constant(initialX);
        for (int c = 0; c < cols; c++) {
            Spring width = Spring.constant(0);
            for (int r = 0; r < rows; r++) {
                width = Spring.max(width, layout.getConstraints(cell(parent, r, c, cols)).getWidth());
            }
            for (int r = 0; r < rows; r++) {
                SpringLayout.Constraints cons = layout.getConstraints(cell(parent, r, c, cols));
                cons.setX(x);
                cons.setWidth(width);
            }
            // Each column starts after the previous one plus xPad; with initialX 5, a widest
            // first-column cell of 40 and xPad 6, the second column starts at 51.
            x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
        }

        Spring y = Spring.constant(initialY);
        for (int r = 0; r < rows; r++) {
            Spring height = Spring.constant(0);
            for (int c = 0; c < cols; c++) {
                height = Spring.max(height, layout.getConstraints(cell(parent, r, c, cols)).getHeight());
            }
            for (int c = 0; c < cols; c++) {
                SpringLayout.Constraints cons = layout.getConstraints(cell(parent, r, c, cols));
                cons.setY(y);
                cons.setHeight(height);
            }
            y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
        }

        SpringLayout.Constraints pCons = layout.getConstraints(parent);
        // x and y each end with one trailing pad; with zero rows or columns they stay at initialX
        // and initialY.
        pCons.setConstraint(SpringLayout.SOUTH, y);
        pCons.setConstraint(SpringLayout.EAST, x);
    }

    private static Component cell(Container parent, int row, int col, int cols) {
        // Row-major index; rows*cols must not exceed the child count, or getComponent throws
        // ArrayIndexOutOfBoundsException.
        return parent.getComponent(row * cols + col);
    }
}
