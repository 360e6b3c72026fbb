// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// an UPDATE of a table, waiting for its SET conditions (a).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.e.a.v;

import java.util.Arrays;

public class Update<T> {

    private final Class<T> table;

    Update(Class<T> table) {
        this.table = table;
    }

    /** set */
    public v<T> a(SQLOperator... values) {
        return new v<T>(table, v.UPDATE, null, Arrays.asList(values));
    }
}
