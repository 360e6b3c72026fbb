// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// Where: a select, update or delete of one table with its joins, conditions (a: and, b: or),
// group by, order by, limit (a) and offset (b).
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class v<T> extends BaseModelQueriable<T> {

    public static final int SELECT = 0;
    public static final int UPDATE = 1;
    public static final int DELETE = 2;

    private final int mode;
    private final IProperty[] columns;
    private final List<SQLOperator> values;
    private final List<k<T>> joins = new ArrayList<>();
    private final OperatorGroup where = OperatorGroup.clause();
    private final List<IProperty> groupBy = new ArrayList<>();
    private final List<String> orderBy = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    public v(Class<T> table, int mode, IProperty[] columns, List<SQLOperator> values) {
        super(table);
        this.mode = mode;
        this.columns = columns;
        this.values = values;
    }

    public v<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return this;
    }

    public v<T> and(SQLOperator condition) {
        return where(condition);
    }

    public v<T> a(SQLOperator... conditions) {
        return where(conditions);
    }

    /** or */
    public v<T> b(SQLOperator condition) {
        where.a(condition);
        return this;
    }

    /** orderBy */
    public v<T> a(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    /** groupBy */
    public v<T> a(IProperty... properties) {
        for (IProperty property : properties) {
            groupBy.add(property);
        }
        return this;
    }

    /** limit */
    public v<T> a(int count) {
        limit = count;
        return this;
    }

    /** offset */
    public v<T> b(int count) {
        offset = count;
        return this;
    }

    /** join */
    public k<T> a(Class<?> joinTable, k.a_2 type) {
        k<T> join = new k<T>(this, joinTable, type);
        joins.add(join);
        return join;
    }

    @Override
    protected String getQuery(List<Object> args) {
        StringBuilder query = new StringBuilder();
        String table = FlowManager.a(this.table);
        if (mode == UPDATE) {
            query.append("UPDATE ").append(table).append(" SET ");
            for (int k = 0; k < values.size(); k++) {
                query.append(k > 0 ? "," : "");
                values.get(k).appendConditionToQuery(query, args);
            }
        } else if (mode == DELETE) {
            query.append("DELETE FROM ").append(table);
        } else {
            query.append("SELECT ");
            if (columns == null || columns.length == 0) {
                query.append('*');
            } else {
                for (int k = 0; k < columns.length; k++) {
                    query.append(k > 0 ? "," : "").append(columns[k].getQuery());
                }
            }
            query.append(" FROM ").append(table);
            for (k<T> join : joins) {
                join.appendJoin(query, args);
            }
        }
        if (!where.isEmpty()) {
            query.append(" WHERE ");
            where.appendBody(query, args);
        }
        for (int k = 0; k < groupBy.size(); k++) {
            query.append(k > 0 ? "," : " GROUP BY ").append(groupBy.get(k).getQuery());
        }
        for (int k = 0; k < orderBy.size(); k++) {
            query.append(k > 0 ? "," : " ORDER BY ").append(orderBy.get(k));
        }
        if (limit >= 0 || offset >= 0) {
            query.append(" LIMIT ").append(limit);
        }
        if (offset >= 0) {
            query.append(" OFFSET ").append(offset);
        }
        return query.toString();
    }

    /** execute: runs an update or delete and tells the notifier that the table changed. */
    @Override
    public void j() {
        if (mode == SELECT) {
            super.j();
            return;
        }
        List<Object> args = new ArrayList<>();
        String query = getQuery(args);
        DatabaseDefinition database = database();
        database.getWritableDatabase().execSQL(query, args.toArray());
        if (database.getModelNotifier() != null) {
            database.getModelNotifier().notifyTableChanged(table, mode == DELETE ? BaseModel.Action.DELETE : BaseModel.Action.UPDATE);
        }
    }
}
