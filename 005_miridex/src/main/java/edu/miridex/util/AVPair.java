package edu.miridex.util;

/**
 * Attribute-Value pair container.
 */
public class AVPair<A, V> implements Comparable {
    private A attribute;
    private V value;
    
    public AVPair() {
        // do nothing
    }
    
    public AVPair(A attribute, V value) {
        this.attribute = attribute;
        this.value = value;
    }
    
    public A getAttribute() {
        return attribute;
    }
    
    public V getValue() {
        return value;
    }
    
    /**
     * Orders by the attribute's string form against o.toString(). A null attribute or a null o
     * throws NullPointerException.
     */
    public int compareTo(Object o) {
        return attribute.toString().compareTo(o.toString());
    }
}
