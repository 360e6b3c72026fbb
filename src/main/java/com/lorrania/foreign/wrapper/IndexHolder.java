/*
 * Carries one int index in a public, mutable field.
 */
package com.lorrania.foreign.wrapper;

public class IndexHolder {

    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
