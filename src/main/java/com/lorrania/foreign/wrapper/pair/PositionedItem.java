/*
 * Pairs an int position with an item of any type; both fields are set at construction and exposed
 * only through getters.
 */
package com.lorrania.foreign.wrapper.pair;

public class PositionedItem<T> {

    private int position;

    private T item;

    public PositionedItem(int position, T item) {
        this.position = position;
        this.item = item;
    }

    public int getPosition() {
        return position;
    }

    public T getItem() {
        return item;
    }
}
