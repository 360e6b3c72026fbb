// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// Method: a(...) is COUNT over the given columns (or *), b gives it an alias.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class l implements a_2 {

    private final String query;

    private l(String query) {
        this.query = query;
    }

    public static l a(IProperty... properties) {
        StringBuilder columns = new StringBuilder();
        for (IProperty property : properties) {
            columns.append(columns.length() > 0 ? "," : "").append(property.getQuery());
        }
        return new l("COUNT(" + (columns.length() > 0 ? columns : "*") + ")");
    }

    public l b(String alias) {
        return new l(query + " AS " + QueryBuilder.quoteIfNeeded(alias));
    }

    @Override
    public String getQuery() {
        return query;
    }
}
