// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// TypeConvertedProperty, a column stored through a type converter that a_2 supplies.
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.b.h;

public class c<DB, M> extends b_2<M> {

    public interface a_2 {
        h getTypeConverter(Class<?> modelClass);
    }

    public c(Class<?> table, String name, boolean convertToDB, a_2 converterGetter) {
        super(table, name);
    }
}
