// Stand-in for indexablerecyclerview (me.yokeyword.indexablerv), which no registry serves: holder
// of the adapter's content-row click listener.
package me.yokeyword.indexablerv;

import android.view.View;

public final class c {

    private c() {
    }

    /** Click on a content row: its position in the data list, in the adapter, and the row. */
    public interface b_2<T> {
        void a(View v, int originalPosition, int currentPosition, T entity);
    }
}
