package edu.miridex.gui;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A tree model that provides access to the entire filesystem. The
 * virual root node acts as a meta parent of the filesystem roots.
 */
public class FilesystemTreeModel
        implements TreeModel {

    /**
     * Each parent is listed at most once and entries are never removed, so later changes on disk
     * do not show in the tree.
     */
    private Map<File, List<File>> listCache = new HashMap<File, List<File>>();

    /**
     * The root of the filesystem tree. The root is virtual.
     */
    private static final File ROOT
            = new File(".edu.miridex.pawn.client.FILE_SYSTEM_ROOT");

    /**
     * Returns a FilesystemTreeModel
     */
    public FilesystemTreeModel() {
        // The virtual root's children are stored up front, so loadChildren never calls listFiles
        // on ROOT. That name is relative and would otherwise be listed against the working
        // directory.
        File[] rootArray = File.listRoots();
        listCache.put(ROOT, Arrays.asList(rootArray));
    }

    /**
     * Returns true if node is a leaf. It is possible for this method to return
     * false even if node has no children. A directory in a filesystem, for
     * example, may contain no files; the node representing the directory is
     * not a leaf, but it also has no children.
     * @param node Object
     * @return boolean
     */
    public boolean isLeaf(Object node) {
        // Directories, ROOT and paths that no longer exist all answer false. Any node that is not
        // a File throws ClassCastException.
        File file = (File) node;
        return file.isFile();
    }

    /**
     * Returns the number of children of parent. Returns 0 if the node is a leaf
     * or if it has no children. parent must be a node previously obtained
     * from this file system.
     * @param parent Object
     * @return int
     */
    public int getChildCount(Object parent) {
        File file = (File) parent;
        // Loading first guarantees a cache entry, so the get below never returns null.
        loadChildren(file);
        List<File> fileList = listCache.get(file);
        return fileList.size();
    }

    /**
     * Messaged when the user has altered the value for the item
     * identified by path to newValue. Since our model is unmodifiable,
     * this event should normally never happen.
     * @param path TreePath
     * @param newValue Object
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
        /* do nothing since we are unmodifiable */
    }

    /**
     * Removes l as a listener for tree model events. Since our model
     * is unmodifiable, this method is a no-op.
     * @param l TreeModelListener
     */
    public void removeTreeModelListener(TreeModelListener l) {
        /* do nothing since we are unmodifiable */
    }

    /**
     * Adds l as a listener for tree model events. Since our model
     * is unmodifiable, this method is a no-op.
     * @param l TreeModelListener
     */
    public void addTreeModelListener(TreeModelListener l) {
        /* do nothing since we are unmodifiable */
    }

    /**
     * Returns the child of parent at index index in the parent's child array.
     * parent must be a node previously obtained from this file system.
     * @param parent Object
     * @param index int
     * @return Object
     */
    public Object getChild(Object parent, int index) {
        File file = (File) parent;
        loadChildren(file);
        // An index outside the cached listing throws IndexOutOfBoundsException.
        return listCache.get(file).get(index);
    }

    /**
     * Returns the virtual root of the tree.
     * @return Object
     */
    public Object getRoot() {
        return ROOT;
    }

    /**
     * Returns the index of child in parent. If the child does not
     * belong to the parent, returns -1.
     * @param parent Object
     * @param child Object
     * @return int
     */
    public int getIndexOfChild(Object parent, Object child) {
        File parentFile = (File) parent;
        File childFile = (File) child;
        loadChildren(parentFile);
        // Matching uses File.equals, which compares paths. A child from another parent gives -1.
        return listCache.get(parentFile).indexOf(childFile);
    }

    /**
     * Lists a parent lazily and at most once. Failed listings are cached as empty and are not
     * retried.
     */
    private void loadChildren(File parent) {
        if (!listCache.containsKey(parent)) {
            File[] fileArray = parent.listFiles();
            List<File> list;
            if (fileArray == null) {
                // keep safe from null exception. This
                // also prevents this method from being
                // called again if this node cannot be
                // explored
                list = Collections.emptyList();
            }
            else {
                // The list is a fixed-size view in whatever order listFiles returned; it is not
                // sorted.
                list = Arrays.asList(fileArray);
            }
            listCache.put(parent, list);
        }
    }

}
