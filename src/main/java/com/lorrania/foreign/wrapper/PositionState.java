/*
 * Holds an enabled flag, a total and a current position; only position has a setter, though all
 * three fields are public.
 */
package com.lorrania.foreign.wrapper;

public class PositionState {
    public boolean enabled = true;

    public int position = 0;

    public int total = 0;

    /**
     * Arguments run enabled, total, position, so total comes before position.
     */
    public PositionState(boolean enabled, int total, int position) {
        this.enabled = enabled;
        this.total = total;
        this.position = position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
