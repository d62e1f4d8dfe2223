/*
 * Holds an arbitrary object together with an integer index; both fields are public and mutable.
 */
package com.ixrivik.util;

public class ValueIndexPair {
    public Object value ;
    public int index ;
    public ValueIndexPair (Object value, int index) {
        this.value = value ;
        this.index = index ;
    }
}
