// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// StringQuery: a query given as SQL text; a(Class) loads its rows as that query model.
package com.raizlabs.android.dbflow.e.c;

import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;

import java.util.List;

public class g<T> extends BaseModelQueriable<T> {

    private final String sql;

    public g(Class<T> table, String sql) {
        super(table);
        this.sql = sql;
    }

    @Override
    protected String getQuery(List<Object> args) {
        return sql;
    }

    /** queryCustomList */
    public <Q> List<Q> a(Class<Q> modelClass) {
        return load(modelClass, false);
    }
}
