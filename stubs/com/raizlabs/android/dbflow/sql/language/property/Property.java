// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// Property (the work is in its obfuscated name e.a.a.b_2).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.e.a.a.b_2;

public class Property<T> extends b_2<T> {

    public Property(Class<?> table, String name) {
        super(table, name);
    }
}
