// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// a SELECT of some columns (all when none), waiting for its table.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.e.a.v;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class Select {

    private final IProperty[] columns;

    Select(IProperty[] columns) {
        this.columns = columns;
    }

    public <T> v<T> from(Class<T> table) {
        return new v<T>(table, v.SELECT, columns, null);
    }

    public <T> v<T> a(Class<T> table) {
        return from(table);
    }
}
