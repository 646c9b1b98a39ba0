package edu.miridex.gui;

import java.awt.Component;
import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A tree cell renderer for filesystem types.
 */
public class FilesystemTreeCellRenderer
        extends DefaultTreeCellRenderer {

    /**
     * Sets the value of the current tree cell to value. If selected
     * is true, the cell will be drawn as if selected. If expanded is
     * true the node is currently expanded and if leaf is true the node
     * represets a leaf and if hasFocus is true the node currently has
     * focus.
     * @param tree JTree
     * @param value Object
     * @param selected boolean
     * @param expanded boolean
     * @param leaf boolean
     * @param row int
     * @param hasFocus boolean
     * @return Component
     */
    public Component getTreeCellRendererComponent(JTree tree,
            Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {

        // The superclass sets icon, colours and selection state, and sets the text from
        // value.toString(). For a File that is the full path, so it must run before the text is
        // replaced below.
        super.getTreeCellRendererComponent(tree, value, selected,
                expanded, leaf, row, hasFocus);
        if (value instanceof File) {
            setText(((File) value).getName());
        }
        // The same renderer instance is returned and reused for every cell.
        return this;
    }

}
