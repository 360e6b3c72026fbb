/*
 * Adapts DBFlow query results to SessionModelVo: newInstance supplies an empty object, and
 * loadFromCursor fills each of its fourteen fields from the cursor column of the same name. The
 * static Property constants name those same columns against SessionModelVo, so queries can refer
 * to them as typed properties. Lookup is by column name, so a query feeding this adapter must
 * return columns, or aliases, spelled exactly like the field names.
 */
package com.lorrania.foreign.db.vo;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SessionModelVo_QueryTable extends QueryModelAdapter<SessionModelVo> {
    /**
     * One typed column reference per field, created in the static block below with the matching
     * column name.
     */
    public static final Property<Integer> sessionModid;
    public static final Property<String> sessionKey;
    public static final Property<Integer> isDelete;
    public static final Property<Integer> userid;
    public static final Property<Long> lastUpdateTime;
    public static final Property<String> lastMsgid;
    public static final Property<Integer> isPlaceTop;
    public static final Property<Long> isTopTime;
    public static final Property<String> lastUpdateContent;
    public static final Property<Integer> isRejectable;
    public static final Property<String> name;
    public static final Property<String> nick;
    public static final Property<String> markName;
    public static final Property<String> headerPath;

    public final Class<SessionModelVo> getModelClass() {
        return SessionModelVo.class;
    }

    /**
     * The database definition is passed straight to the DBFlow base adapter.
     */
    public SessionModelVo_QueryTable(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final SessionModelVo newInstance() {
        return new SessionModelVo();
    }

    /**
     * Overwrites every field of the given model from the cursor's current row and does not move
     * the cursor itself.
     */
    public final void loadFromCursor(FlowCursor cursor, SessionModelVo model) {
        // Passing null as the default leaves an Integer field null, rather than 0, when its column
        // is absent or holds null.
        model.sessionModid = cursor.getIntOrDefault("sessionModid", (Integer) null);
        model.sessionKey = cursor.getStringOrDefault("sessionKey");
        model.isDelete = cursor.getIntOrDefault("isDelete", (Integer) null);
        model.userid = cursor.getIntOrDefault("userid", (Integer) null);
        // The two time fields are primitive long, so they use the overload without an explicit
        // default.
        model.lastUpdateTime = cursor.getLongOrDefault("lastUpdateTime");
        model.lastMsgid = cursor.getStringOrDefault("lastMsgid");
        model.isPlaceTop = cursor.getIntOrDefault("isPlaceTop", (Integer) null);
        model.isTopTime = cursor.getLongOrDefault("isTopTime");
        model.lastUpdateContent = cursor.getStringOrDefault("lastUpdateContent");
        model.isRejectable = cursor.getIntOrDefault("isRejectable", (Integer) null);
        model.name = cursor.getStringOrDefault("name");
        model.nick = cursor.getStringOrDefault("nick");
        model.markName = cursor.getStringOrDefault("markName");
        model.headerPath = cursor.getStringOrDefault("headerPath");
    }

    static {
        // These names must match the strings read in loadFromCursor, because both refer to the
        // same result columns.
        sessionModid = new Property(SessionModelVo.class, "sessionModid");
        sessionKey = new Property(SessionModelVo.class, "sessionKey");
        isDelete = new Property(SessionModelVo.class, "isDelete");
        userid = new Property(SessionModelVo.class, "userid");
        lastUpdateTime = new Property(SessionModelVo.class, "lastUpdateTime");
        lastMsgid = new Property(SessionModelVo.class, "lastMsgid");
        isPlaceTop = new Property(SessionModelVo.class, "isPlaceTop");
        isTopTime = new Property(SessionModelVo.class, "isTopTime");
        lastUpdateContent = new Property(SessionModelVo.class, "lastUpdateContent");
        isRejectable = new Property(SessionModelVo.class, "isRejectable");
        name = new Property(SessionModelVo.class, "name");
        nick = new Property(SessionModelVo.class, "nick");
        markName = new Property(SessionModelVo.class, "markName");
        headerPath = new Property(SessionModelVo.class, "headerPath");
    }
}
