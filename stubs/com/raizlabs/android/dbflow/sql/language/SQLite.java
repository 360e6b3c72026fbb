// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// the query entry points: select a(...)/select(...), selectCountOf b(), update a(Class), delete b(Class).
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.e.a.l;
import com.raizlabs.android.dbflow.e.a.v;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class SQLite {

    public static Select select(IProperty... properties) {
        return new Select(properties);
    }

    public static Select a(IProperty... properties) {
        return select(properties);
    }

    /** selectCountOf */
    public static Select b() {
        return new Select(new IProperty[]{l.a()});
    }

    /** update */
    public static <T> Update<T> a(Class<T> table) {
        return new Update<T>(table);
    }

    /** delete */
    public static <T> v<T> b(Class<T> table) {
        return new v<T>(table, v.DELETE, null, null);
    }
}
