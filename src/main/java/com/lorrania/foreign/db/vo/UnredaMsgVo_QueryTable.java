/*
 * Maps a query result column named unreadMsgNum onto a new UnredaMsgVo for DBFlow. It also exposes
 * the same column as a typed Property for building that query.
 */
package com.lorrania.foreign.db.vo;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UnredaMsgVo_QueryTable extends QueryModelAdapter<UnredaMsgVo> {
    public static final Property<Integer> unreadMsgNum;

    public final Class<UnredaMsgVo> getModelClass() {
        return UnredaMsgVo.class;
    }

    public UnredaMsgVo_QueryTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final UnredaMsgVo newInstance() {
        return new UnredaMsgVo();
    }

    public final void loadFromCursor(FlowCursor cursor, UnredaMsgVo model) {
        // A null default keeps the count null, not zero, when the column is missing or null, so
        // callers must check it before unboxing.
        model.unreadMsgNum = cursor.getIntOrDefault("unreadMsgNum", (Integer) null);
    }

    static {
        unreadMsgNum = new Property(UnredaMsgVo.class, "unreadMsgNum");
    }
}
