package edu.miridex.pawn.resource;

import java.util.HashMap;

/**
 * Used by driver to load resource instances
 * @see ResourceFactory
 *
 */
public class ResourceManager {
    /**
     * One registry shared by all callers, keyed by resource name. Registering a name again
     * replaces the earlier class.
     */
    private static HashMap<String, Class <? extends ResourceFactory>> resourceList =
        new HashMap<String, Class <? extends ResourceFactory>>();

    /**
     * Returns instance of {@link ResourceFactory} to caller.  The {@link ResourceFactory}
     * can be used to return resources for data driver to use and data client to
     * receive configuration information from
     * @param resourceName class name of resource required
     * @return new resource factory instance
     */
    public static ResourceFactory getResource(String resourceName) throws Exception{
        // The name must already be registered; an unknown name yields null here and the call
        // throws NullPointerException. Each call builds a new instance through the class's
        // no-argument constructor.
        return  resourceList.get(resourceName).newInstance();
    }

    /**
     * Adds the name of the resource and the
     * {@link edu.miridex.pawn.resource.ResourceFactory} class to
     * the list of available resources.
     * This provides a method for resource to add themselves
     * to driver.
     * @param name name of resource
     * @param clazz class of resource
     * @see ResourceFactory
     */
    public static void addResource(String name, Class <? extends ResourceFactory> clazz) {
        resourceList.put(name, clazz);
    }
    /**
     * Removes resource factory instance
     * @param name name of resource factory class
     */
    public static void removeResource(String name) {
        resourceList.remove(name);
    }
	/**
	 * Returns a list of available resources
	 * @return list of available resources.
	 */
    public static String[] listAvailableResources() {
        // The order follows the HashMap and is unspecified.
        String[] retAr = new String[resourceList.size()];
        return resourceList.keySet().toArray(retAr);
    }
}
