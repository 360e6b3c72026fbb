/*
 * Carries one visible flag in a public, mutable field.
 */
package com.lorrania.foreign.wrapper;

public class VisibleHolder {

    public boolean visible;

    public VisibleHolder(boolean visible) {
        this.visible = visible;
    }

}
