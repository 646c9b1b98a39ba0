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
     * Orders by the string forms of the attributes of this pair and of o, another AVPair. A null
     * attribute or a null o throws NullPointerException.
     */
    public int compareTo(Object o) {
        return attribute.toString().compareTo(((AVPair<?, ?>) o).attribute.toString());
    }
}
