/*
 * Holds one int, fixed at construction and readable only through getValue.
 */
package com.lorrania.foreign.wrapper;

public class IntHolder {
    private int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
