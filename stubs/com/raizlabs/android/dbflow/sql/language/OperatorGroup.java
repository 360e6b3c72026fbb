// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// a group of conditions joined by AND (and, b) or OR (a), bracketed when nested.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.e.a.q_2;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements q_2 {

    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public static OperatorGroup i() {
        return clause();
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        separators.add(separator);
        conditions.add(condition);
        return this;
    }

    public OperatorGroup and(SQLOperator condition) {
        return add(" AND ", condition);
    }

    /** and */
    public OperatorGroup b(SQLOperator condition) {
        return and(condition);
    }

    /** or */
    public OperatorGroup a(SQLOperator condition) {
        return add(" OR ", condition);
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }

    public void appendBody(StringBuilder query, List<Object> args) {
        for (int k = 0; k < conditions.size(); k++) {
            if (k > 0) {
                query.append(separators.get(k));
            }
            conditions.get(k).appendConditionToQuery(query, args);
        }
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append('(');
        appendBody(query, args);
        query.append(')');
    }
}
