package edu.miridex.util;

/**
 * A value with the key it is stored under.
 */
public class KeyedValue<K, V> {
    private K key;
    private V value;

    public KeyedValue(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
