/*
 * Carries one checked flag in a public, mutable field.
 */
package com.lorrania.foreign.wrapper;

public class CheckedHolder {

    public boolean checked;

    public CheckedHolder(boolean checked) {
        this.checked = checked;
    }
}
