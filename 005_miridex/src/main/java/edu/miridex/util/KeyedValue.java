package edu.miridex.util;

/**
 * A value with the key it is stored under: an {@link AVPair} whose attribute is the key.
 */
public class KeyedValue<K, V> extends AVPair<K, V> {

    public KeyedValue(K key, V value) {
        super(key, value);
    }

    public K getKey() {
        return getAttribute();
    }
}
