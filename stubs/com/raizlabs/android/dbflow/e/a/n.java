// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// Operator, one column compared with a value or a list of values.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.Collection;
import java.util.List;

public class n<T> implements q_2 {

    private final IProperty column;
    private final String operation;
    private final Object value;
    private final Collection<?> values;

    public n(IProperty column, String operation, Object value, Collection<?> values) {
        this.column = column;
        this.operation = operation;
        this.value = value;
        this.values = values;
    }

    @Override
    public void appendConditionToQuery(StringBuilder query, List<Object> args) {
        query.append(column.getQuery()).append(operation);
        if (values != null) {
            query.append('(');
            int k = 0;
            for (Object item : values) {
                query.append(k++ > 0 ? ",?" : "?");
                args.add(item);
            }
            query.append(')');
        } else if (value instanceof IProperty) {
            query.append(((IProperty) value).getQuery());
        } else if (value == null) {
            query.append("NULL");
        } else {
            query.append('?');
            args.add(value);
        }
    }
}
