package edu.miridex.util;

/**
 * Hash code helper class.
 */
public class HashCodeBuilder {
    /**
     * Starting at 17 rather than 0 means leading zero values still change the result. Each value
     * then applies result = 37 * result + value.
     */
    private static final int INITIAL_PRIME = 17;
    private static final int PRIME_FACTOR = 37;
    private int result;
    
    /**
     * Initialize to an initial non-zero state.
     */
    public HashCodeBuilder() {
        result = INITIAL_PRIME;
    }

    /**
     * Add a boolean to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(boolean b) {
        // True adds 0 and false adds 1.
        update((b ? 0 : 1));
        return this;
    }

    /**
     * Add a boolean array to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(boolean[] b) {
        // A null array adds nothing, so null and empty arrays hash the same.
        if (b != null) {
            for (int i=0; i<b.length; i++) {
                add(b[i]);
            }
        }
        return this;
    }

    /**
     * Add a byte to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(byte b) {
        update(b);
        return this;
    }
    
    /**
     * Add a byte array to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(byte[] b) {
        if (b != null) {
            for (int i=0; i<b.length; i++) {
                add(b[i]);
            }
        }
        return this;
    }
    
    /**
     * Add a char to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(char b) {
        update(b);
        return this;
    }
    
    /**
     * Add a char array to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(char[] b) {
        if (b != null) {
            for (int i=0; i<b.length; i++) {
                add(b[i]);
            }
        }
        return this;
    }
    
    /**
     * Add a short to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(short b) {
        update(b);
        return this;
    }
    
    /**
     * Add a short array to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(short[] b) {
        if (b != null) {
            for (int i=0; i<b.length; i++) {
                add(b[i]);
            }
        }
        return this;
    }
    
    /**
     * Add an int to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(int b) {
        update(b);
        return this;
    }
    
    /**
     * Add an int array to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(int[] b) {
        if (b != null) {
            for (int i=0; i<b.length; i++) {
                add(b[i]);
            }
        }
        return this;
    }
    
    /**
     * Add a long to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(long b) {
        // Folds the high 32 bits into the low ones. The cast keeps only the low 32 bits, where >>
        // and >>> agree, so this matches Long.hashCode. Example: 1L<<32 gives 1.
        update((int)(b ^ (b >> 32)));
        return this;
    }

    /**
     * Add a long array to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(long[] b) {
        if (b != null) {
            for (int i=0; i<b.length; i++) {
                add(b[i]);
            }
        }
        return this;
    }
    
    /**
     * Add a float to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(float b) {
        // All NaN values map to one bit pattern, while 0.0f and -0.0f give different values.
        update(Float.floatToIntBits(b));
        return this;
    }

    /**
     * Add a float array to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(float[] b) {
        if (b != null) {
            for (int i=0; i<b.length; i++) {
                add(b[i]);
            }
        }
        return this;
    }
    
    /**
     * Add a double to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(double b) {
        // Goes through the long overload, so a double hashes the same as Double.hashCode.
        return add(Double.doubleToLongBits(b));
    }
    
    /**
     * Add a double array to the hash code.
     * 
     * @param b     value to add
     * @return this, for chaining calls
     */
    public HashCodeBuilder add(double[] b) {
        if (b != null) {
            for (int i=0; i<b.length; i++) {
                add(b[i]);
            }
        }
        return this;
    }
    
    /**
     * Add an object to the hash code.
     * 
     * @param   o   object to add
     * @return  this, for chaining calls
     */
    public HashCodeBuilder add(Object o) {
        // A null object adds nothing, so [null, x] and [x] hash the same.
        if (o != null) {
            update(o.hashCode());
        }
        return this;
    }
    
    /**
     * Add an object array to the hash code.
     * 
     * @param   o   object array to add
     * @return  this, for chaining calls
     */
    public HashCodeBuilder add(Object[] o) {
        if (o != null) {
            for (int i=0; i<o.length; i++) {
                add(o[i]);
            }
        }
        return this;
    }
    
    /**
     * Update the hashcode based on the provided value.
     * 
     * @param f     hash value to update with
     */
    private void update(int f) {
        // Overflow wraps as int arithmetic does. Example: a new builder followed by add(5) gives
        // 37*17+5 = 634.
        result = PRIME_FACTOR * result + f;
    }
    
    public int hashCode() {
        return result;
    }
    
    public boolean equals(Object o) {
        if (!(o instanceof HashCodeBuilder)) {
            return false;
        }
        
        // Equal whenever the accumulated values match, no matter which values produced them.
        return (result == ((HashCodeBuilder)o).hashCode());
    }
    
    public String toString() {
        return String.valueOf(result);
    }
}
