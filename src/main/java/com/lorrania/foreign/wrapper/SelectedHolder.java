/*
 * Carries one selected flag in a public, mutable field.
 */
package com.lorrania.foreign.wrapper;

public class SelectedHolder {

    public boolean selected;

    public SelectedHolder(boolean selected) {
        this.selected = selected;
    }

}
