/*
 * Carries one enabled flag in a public, mutable field.
 */
package com.lorrania.foreign.wrapper;

public class EnabledHolder {

    public boolean enabled;

    public EnabledHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
