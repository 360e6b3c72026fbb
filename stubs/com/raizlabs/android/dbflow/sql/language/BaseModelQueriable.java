// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// what the built and the string queries share: running them and loading rows through the
// model's adapter (queryList d, querySingle e, longValue h, hasData b, execute j, async f).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.RetrievalAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModelQueriable<T> {

    protected final Class<T> table;

    protected BaseModelQueriable(Class<T> table) {
        this.table = table;
    }

    protected abstract String getQuery(List<Object> args);

    public DatabaseDefinition database() {
        return FlowManager.getRetrievalAdapter(table).getDatabaseDefinition();
    }

    public FlowCursor query(DatabaseWrapper wrapper) {
        List<Object> args = new ArrayList<>();
        String sql = getQuery(args);
        String[] selectionArgs = new String[args.size()];
        for (int k = 0; k < selectionArgs.length; k++) {
            selectionArgs[k] = String.valueOf(args.get(k));
        }
        return wrapper.rawQuery(sql, selectionArgs);
    }

    public FlowCursor query() {
        return query(database().getWritableDatabase());
    }

    protected <Q> List<Q> load(Class<Q> modelClass, boolean single) {
        RetrievalAdapter<Q> adapter = FlowManager.getRetrievalAdapter(modelClass);
        List<Q> models = new ArrayList<>();
        FlowCursor cursor = query();
        try {
            while ((!single || models.isEmpty()) && cursor.moveToNext()) {
                Q model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        } finally {
            cursor.close();
        }
        return models;
    }

    public List<T> queryList() {
        return load(table, false);
    }

    public T querySingle() {
        List<T> models = load(table, true);
        return models.isEmpty() ? null : models.get(0);
    }

    public List<T> d() {
        return queryList();
    }

    public T e() {
        return querySingle();
    }

    /** longValue: the first column of the first row, as for a count. */
    public long h() {
        return longValue(database().getWritableDatabase());
    }

    private long longValue(DatabaseWrapper wrapper) {
        FlowCursor cursor = query(wrapper);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** hasData */
    public boolean b(DatabaseWrapper wrapper) {
        return longValue(wrapper) > 0;
    }

    /** execute */
    public void j() {
        query().close();
    }

    /** async */
    public AsyncQuery<T> f() {
        return new AsyncQuery<T>(this);
    }
}
