package edu.miridex.util;

/**
 * Told of each step of a {@link ClassPreloader} load.
 */
public interface PreloadListener {
    /**
     * @param className class attempted
     * @param error     null when the class loaded
     */
    void classLoaded(String className, Throwable error);

    /**
     * @param total  number of classes in the list
     * @param loaded number attempted
     */
    void preloadComplete(int total, int loaded);
}
