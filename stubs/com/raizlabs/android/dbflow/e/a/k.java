// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// Join: a joined table of a query and its ON conditions (a).
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.List;

public class k<T> {

    public enum a_2 { INNER }

    private final v<T> query;
    private final Class<?> table;
    private final a_2 type;
    private final OperatorGroup on = OperatorGroup.clause();

    k(v<T> query, Class<?> table, a_2 type) {
        this.query = query;
        this.table = table;
        this.type = type;
    }

    /** on */
    public v<T> a(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            on.and(condition);
        }
        return query;
    }

    void appendJoin(StringBuilder sql, List<Object> args) {
        sql.append(' ').append(type.name()).append(" JOIN ").append(FlowManager.a(table));
        if (!on.isEmpty()) {
            sql.append(" ON ");
            on.appendBody(sql, args);
        }
    }
}
