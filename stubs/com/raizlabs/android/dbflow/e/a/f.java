// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// CursorResult: the cursor of an async query; a(Class) loads its first row as that model.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.RetrievalAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class f<T> {

    private final FlowCursor cursor;

    public f(FlowCursor cursor) {
        this.cursor = cursor;
    }

    /** toCustomModel */
    public <Q> Q a(Class<Q> modelClass) {
        if (!cursor.moveToFirst()) {
            return null;
        }
        RetrievalAdapter<Q> adapter = FlowManager.getRetrievalAdapter(modelClass);
        Q model = adapter.newInstance();
        adapter.loadFromCursor(cursor, model);
        return model;
    }

    public void close() {
        cursor.close();
    }
}
