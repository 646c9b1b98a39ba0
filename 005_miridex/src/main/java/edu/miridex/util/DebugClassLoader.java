/*
 * Wraps another class loader so that every class request is delegated to it and each distinct
 * class it returns is reported once. loadClass forwards the name to root, then classLoaded records
 * the class and prints its name to System.out every time, and to the chosen stream only while
 * enabled.
 */
package edu.miridex.util;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

public class DebugClassLoader extends ClassLoader {
    private PrintStream out = System.out;
    private boolean enabled = false;
    /**
     * Classes already reported; a class returned again is not printed a second time.
     */
    private Set<Class<?>> loadedClasses = new HashSet<Class<?>>();
    private ClassLoader root;

    private void println(String s) {

        if (enabled) {
            out.println(s);
        }
    }

    public DebugClassLoader() {
        System.out.println("@@@@@@@@ WRONG CONSTRUCTOR");
        this.root = getParent();
    }

    public DebugClassLoader(ClassLoader parent) {
        super(parent);

        System.out.println("******* DEBUG CLASS LOADER");
        System.out.println("Loader is of type: " + parent.getClass().getName());
        this.root = parent;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * A null stream makes println throw once output is enabled and a new class loads.
     */
    public void setPrintStream(PrintStream out) {
        this.out = out;
    }

    private void classLoaded(Class<?> loaded) {

        if (loaded == null || loadedClasses.contains(loaded)) {

            return;
        }

        loadedClasses.add(loaded);
        println(loaded.getName());
        System.out.println("LOADED CLASS: " + loaded.getName());
    }

    /**
     * The resolve flag is not used. Lookup is left entirely to root, so its ClassNotFoundException
     * passes straight through.
     */
    protected Class<?> loadClass(String name, boolean resolve)
            throws ClassNotFoundException {

        // delegate directly to the root loader and record each class once
        Class loaded = root.loadClass(name);
        if (loaded != null) {
            classLoaded(loaded);
        }

        return loaded;
    }
}
