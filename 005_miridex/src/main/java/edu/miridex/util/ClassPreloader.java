package edu.miridex.util;

import edu.miridex.io.IO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Class pre-loader.
 */
public class ClassPreloader {
    /**
     * Keeps insertion order and drops duplicates, so names load in the order they were added and
     * each name loads once.
     */
    private Set<String> classes = new LinkedHashSet<String>();
    /**
     * Volatile, so a flag set by the load thread is seen by threads calling the add and remove
     * methods.
     */
    private volatile boolean loading = false;
    private List<PreloadListener> listeners =
            new LinkedList<PreloadListener>();

    /**
     * Add a fully-qualified class name to the load list.
     *
     * @param className class name
     * @throws IllegalStateException if an active load is running
     */
    public void addClass(String className) {
        checkForLoading();
        classes.add(className);
    }

    /**
     * Add fully-qualified class names to the load list by scanning text for
     * names one per line.  Lines beginning with '#' are ignored.
     *
     * @param stream stream
     * @throws IOException           if a stream error occurs
     * @throws IllegalStateException if an active load is running
     */
    public void addClassesFromStream(Reader stream) throws IOException {
        BufferedReader reader = null;

        checkForLoading();
        try {
            reader = new BufferedReader(stream);
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Blank lines and comment lines ('#' after any indent) are skipped.
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    classes.add(line);
                }

            }
        } finally {
            // Closing the buffered reader also closes the caller's reader.
            IO.close(reader);
        }
    }

    /**
     * Add fully-qualified class names to the load list by scanning text for
     * names one per line.  Lines beginning with '#' are ignored.
     *
     * @param file file
     * @throws IOException           if a stream error occurs
     * @throws IllegalStateException if an active load is running
     */
    public void addClassesFromFile(File file) throws IOException {
        // FileReader decodes the file with the platform default charset.
        addClassesFromStream(new FileReader(file));
    }

    /**
     * Add fully-qualified class names to the load list by scanning text for
     * names one per line.  Lines beginning with '#' are ignored.
     *
     * @param filename filename
     * @throws IOException           if a stream error occurs
     * @throws IllegalStateException if an active load is running
     */
    public void addClassesFromFile(String filename) throws IOException {
        addClassesFromFile(new File(filename));
    }

    /**
     * Add fully-qualified class names to the load list by scanning text for
     * names one per line.  Lines beginning with '#' are ignored.
     *
     * @param c        class, relative to which path will be resolved
     * @param resource resource to load
     * @throws IOException           if a stream error occurs
     * @throws IllegalStateException if an active load is running
     */
    public void addClassesFromResource(Class<?> c, String resource)
            throws IOException {

        InputStream in = c.getResourceAsStream(resource);

        if (in == null) {

            throw new IOException("Unable to load: " + resource);

        } else {

            // Uses the platform default charset; the stream is closed when the reader is closed.
            InputStreamReader reader = new InputStreamReader(in);
            addClassesFromStream(reader);
        }
    }

    /**
     * Add a new preload listener.
     *
     * @param listener preload listener
     * @throws IllegalStateException if an active load is running
     */
    public void addPreloadListener(PreloadListener listener) {
        checkForLoading();
        listeners.add(listener);
    }

    /**
     * Remove an existing preload listener.
     *
     * @param listener preload listener
     * @return success
     * @throws IllegalStateException if an active load is running
     */
    public boolean removePreloadListener(PreloadListener listener) {
        checkForLoading();

        return listeners.remove(listener);
    }

    /**
     * Return the number of classes that will be loaded.
     *
     * @return class count
     */
    public int getClassCount() {
        return classes.size();
    }

    /**
     * Check the loading flag and throw an exception if set.
     */
    private void checkForLoading() {
        if (loading) {
            throw new IllegalStateException("Loading in progress");
        }
    }

    /**
     * Load the list of classes.
     */
    public void load() {
        // Returns at once and the load runs on a new thread; completion is reported only through
        // listeners. The loading flag is set here, so the list is closed to changes at once.
        loading = true;
        new LoadThread().start();
    }

    /**
     * Thread used to load data.
     */
    class LoadThread extends Thread {
        String lastClass = null;

        LoadThread() {
            // Catches anything that escapes run, such as an exception thrown by a listener, and
            // prints it together with the class being loaded at the time.
            setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    System.err.println("WARNING: Uncaught exception loading " +
                            ((LoadThread) thread).getLastClass() +
                            ": " + e.getMessage());
                }
            });
        }

        /**
         * Return the last class attempted.
         *
         * @return last class attempted
         */
        public String getLastClass() {
            return lastClass;
        }

        /**
         * Run the load, informing the {@link PreloadListener}'s every step
         * of the way (even if for success).
         */
        public void run() {

            /*
             * Set a loading flag to prevent any modifications to the list
             * while loading.
             */
            loading = true;

            int loaded = 0;
            for (String s : classes) {

                Throwable error = null;
                try {
                    // Set before forName so the uncaught-exception handler can name the class.
                    lastClass = s;
                    // forName also initializes the class and runs its static initializers. Any
                    // Throwable, linkage errors included, goes to the listeners instead of
                    // stopping the loop.
                    Class.forName(s);
                } catch (Throwable e) {
                    error = e;
                }

                /*
                 * Alert the listeners.
                 */
                for (Iterator i = listeners.iterator(); i.hasNext(); ) {

                    PreloadListener listener = (PreloadListener) i.next();
                    // The error is null when the class loaded without problems.
                    listener.classLoaded(s, error);
                }

                // Counts attempts, failures included, so after the loop it equals classes.size().
                loaded++;
            }

            // Cleared before preloadComplete, so listeners can add classes or listeners from that
            // callback.
            loading = false;

            /*
             * Alert the listeners the load is complete.
             */
            for (Iterator i = listeners.iterator(); i.hasNext(); ) {

                PreloadListener listener = (PreloadListener) i.next();
                listener.preloadComplete(classes.size(), loaded);
            }
        }
    }

}
