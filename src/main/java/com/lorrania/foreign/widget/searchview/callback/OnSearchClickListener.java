/*
 * Callback handed a keyword string through its single OnSearchClick method.
 */
package com.lorrania.foreign.widget.searchview.callback;

public interface OnSearchClickListener {
    void OnSearchClick(String keyword);
}
