// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// Property under its obfuscated name, the one that does the work (the generated code casts plain
// Properties to it): a table column and the conditions on it: eq/a, notEq b, in a(Collection),
// notIn b(Collection), like a(CharSequence), and d() for the column qualified by its table.
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.n;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Collection;

public class b_2<T> implements a_2 {

    private final Class<?> table;
    private final String name;
    private boolean withTable;

    public b_2(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    @Override
    public String getQuery() {
        String column = QueryBuilder.quoteIfNeeded(name);
        return withTable ? FlowManager.a(table) + "." + column : column;
    }

    public n<T> eq(T value) {
        return new n<T>(this, "=", value, null);
    }

    public n<T> a(T value) {
        return eq(value);
    }

    /** eq to another column */
    public n<T> a(IProperty column) {
        return new n<T>(this, "=", column, null);
    }

    /** notEq */
    public n<T> b(T value) {
        return new n<T>(this, "!=", value, null);
    }

    /** in */
    public n<T> a(Collection<T> values) {
        return new n<T>(this, " IN ", null, values);
    }

    /** notIn */
    public n<T> b(Collection<T> values) {
        return new n<T>(this, " NOT IN ", null, values);
    }

    /** like; CharSequence so that a String argument on a String column still means eq. */
    public n<T> a(CharSequence pattern) {
        return new n<T>(this, " LIKE ", pattern.toString(), null);
    }

    /** withTable */
    public b_2<T> d() {
        b_2<T> qualified = new b_2<T>(table, name);
        qualified.withTable = true;
        return qualified;
    }
}
