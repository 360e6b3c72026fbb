// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// a condition, written into a query with its values as bind arguments.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
