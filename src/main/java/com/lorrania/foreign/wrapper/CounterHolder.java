/*
 * Carries one int count; the constructor overrides the zero default.
 */
package com.lorrania.foreign.wrapper;

public class CounterHolder {

    public int count = 0;

    public CounterHolder(int count) {
        this.count = count;
    }
}
