/*
 * Callback that receives a clicked item's text as a string.
 */
package com.lorrania.foreign.widget.searchview.callback;

public interface OnItemClickListener {
    void onItemClick(String text);
}
