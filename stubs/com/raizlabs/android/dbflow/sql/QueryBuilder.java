// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// SQL name helpers.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** Wraps a column or table name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        return name != null && !name.startsWith("`") ? "`" + name + "`" : name;
    }

    public static String b(String name) {
        return quoteIfNeeded(name);
    }
}
