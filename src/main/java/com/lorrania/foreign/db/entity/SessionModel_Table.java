/*
 * Maps SessionModel objects to the `t_session_model` table for DBFlow. Query code uses the static
 * column properties to build conditions. Writes copy model fields into ContentValues or statement
 * placeholders, and reads copy a cursor row back into a model. The primary key `sessionModid` is
 * auto-incremented: the plain insert leaves it out so the database assigns it, and
 * updateAutoIncrement stores the new id on the model. The column order in ALL_COLUMN_PROPERTIES,
 * in the SQL strings and in the bind indexes must stay the same, because placeholders are matched
 * by position only.
 */
package com.lorrania.foreign.db.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class SessionModel_Table extends ModelAdapter<SessionModel> {
  /**
   * Custom identity column, <br> alias会话id<br>
   */
  public static final Property<Integer> sessionModid = new Property<Integer>(SessionModel.class, "sessionModid");

  /**
   * sessionKey: <br>群组idgroupId/联系人的邮箱contactsEmail/系统idsystemMsgId
   */
  public static final Property<String> sessionKey = new Property<String>(SessionModel.class, "sessionKey");

  /**
   * 1：删除; 0：未删除
   */
  public static final Property<Integer> isDelete = new Property<Integer>(SessionModel.class, "isDelete");

  /**
   * Together with sessionKey this forms the UNIQUE pair in the creation query, so one user can
   * have at most one session row per key.
   */
  public static final Property<Integer> userid = new Property<Integer>(SessionModel.class, "userid");

  /**
   * 最后一条数据的时间
   */
  public static final Property<Long> lastUpdateTime = new Property<Long>(SessionModel.class, "lastUpdateTime");

  /**
   * 最后一条数据的id
   */
  public static final Property<String> lastMsgid = new Property<String>(SessionModel.class, "lastMsgid");

  /**
   * 是否置顶 0:NO,1:YES
   */
  public static final Property<Integer> isPlaceTop = new Property<Integer>(SessionModel.class, "isPlaceTop");

  /**
   * Both this column and lastUpdateTime are bound with bindLong and are never null-checked, unlike
   * the Integer flag columns.
   */
  public static final Property<Long> isTopTime = new Property<Long>(SessionModel.class, "isTopTime");

  /**
   * 最后一条内容
   */
  public static final Property<String> lastUpdateContent = new Property<String>(SessionModel.class, "lastUpdateContent");

  /**
   * 是否可以移除 0:不可以,1:可以
   */
  public static final Property<Integer> isRejectable = new Property<Integer>(SessionModel.class, "isRejectable");

  /**
   * Listed in table column order, matching getCreationQuery and getCompiledStatementQuery, with
   * the primary key first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{sessionModid,sessionKey,isDelete,userid,lastUpdateTime,lastMsgid,isPlaceTop,isTopTime,lastUpdateContent,isRejectable};

  public SessionModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SessionModel> getModelClass() {
    return SessionModel.class;
  }

  @Override
  public final String getTableName() {
    return "`t_session_model`";
  }

  @Override
  public final SessionModel newInstance() {
    return new SessionModel();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "sessionKey" and "`sessionKey`" reach the same case. Any name not in
    // this table falls through to the exception.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case"`sessionModid`": {
        return sessionModid;
      }
      case"`sessionKey`": {
        return sessionKey;
      }
      case"`isDelete`": {
        return isDelete;
      }
      case"`userid`": {
        return userid;
      }
      case"`lastUpdateTime`": {
        return lastUpdateTime;
      }
      case"`lastMsgid`": {
        return lastMsgid;
      }
      case"`isPlaceTop`": {
        return isPlaceTop;
      }
      case"`isTopTime`": {
        return isTopTime;
      }
      case"`lastUpdateContent`": {
        return lastUpdateContent;
      }
      case"`isRejectable`": {
        return isRejectable;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(SessionModel model, Number id) {
    // The database hands back the new row id as a Number, and intValue narrows it to fit the
    // Integer key field.
    model.sessionModid = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(SessionModel model) {
    return model.sessionModid;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "sessionModid";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SessionModel model) {
    // The id column is left out here because getInsertStatementQuery lets the database assign it.
    // The isDelete, isPlaceTop and isRejectable flags are written as 0 when null, so they are
    // never stored as NULL. The other nullable fields are stored as NULL.
    values.put("`sessionKey`", model.sessionKey != null ? model.sessionKey : null);
    values.put("`isDelete`", model.isDelete != null ? model.isDelete : 0);
    values.put("`userid`", model.userid != null ? model.userid : null);
    values.put("`lastUpdateTime`", model.lastUpdateTime);
    values.put("`lastMsgid`", model.lastMsgid != null ? model.lastMsgid : null);
    values.put("`isPlaceTop`", model.isPlaceTop != null ? model.isPlaceTop : 0);
    values.put("`isTopTime`", model.isTopTime);
    values.put("`lastUpdateContent`", model.lastUpdateContent != null ? model.lastUpdateContent : null);
    values.put("`isRejectable`", model.isRejectable != null ? model.isRejectable : 0);
  }

  @Override
  public final void bindToContentValues(ContentValues values, SessionModel model) {
    // Adds the key first and then reuses the insert bindings, so the values cover every column for
    // a full-row write.
    values.put("`sessionModid`", model.sessionModid != null ? model.sessionModid : null);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SessionModel model, int start) {
    // Indexes are offset by start. With start 0 they fill placeholders 1 to 9 of
    // getInsertStatementQuery. With start 1, from bindToStatement, they fill 2 to 10 of the
    // compiled query after the id.
    statement.bindStringOrNull(1 + start, model.sessionKey);
    if (model.isDelete != null) {
      statement.bindNumber(2 + start, model.isDelete);
    } else {
      statement.bindLong(2 + start, 0L);
    }
    statement.bindNumberOrNull(3 + start, model.userid);
    statement.bindLong(4 + start, model.lastUpdateTime);
    statement.bindStringOrNull(5 + start, model.lastMsgid);
    if (model.isPlaceTop != null) {
      statement.bindNumber(6 + start, model.isPlaceTop);
    } else {
      statement.bindLong(6 + start, 0L);
    }
    statement.bindLong(7 + start, model.isTopTime);
    statement.bindStringOrNull(8 + start, model.lastUpdateContent);
    if (model.isRejectable != null) {
      statement.bindNumber(9 + start, model.isRejectable);
    } else {
      statement.bindLong(9 + start, 0L);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SessionModel model) {
    // Fills slot 1 of getCompiledStatementQuery with the id, which may be NULL, before delegating
    // with offset 1.
    statement.bindNumberOrNull(1, model.sessionModid);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SessionModel model) {
    // Slot 1 sets the key column in the SET list. The same id is bound again at slot 11 for the
    // WHERE clause. For example, a model with id 7 produces SET `sessionModid`=7 … WHERE
    // `sessionModid`=7, so the row keeps its key.
    statement.bindNumberOrNull(1, model.sessionModid);
    statement.bindStringOrNull(2, model.sessionKey);
    if (model.isDelete != null) {
      statement.bindNumber(3, model.isDelete);
    } else {
      statement.bindLong(3, 0L);
    }
    statement.bindNumberOrNull(4, model.userid);
    statement.bindLong(5, model.lastUpdateTime);
    statement.bindStringOrNull(6, model.lastMsgid);
    if (model.isPlaceTop != null) {
      statement.bindNumber(7, model.isPlaceTop);
    } else {
      statement.bindLong(7, 0L);
    }
    statement.bindLong(8, model.isTopTime);
    statement.bindStringOrNull(9, model.lastUpdateContent);
    if (model.isRejectable != null) {
      statement.bindNumber(10, model.isRejectable);
    } else {
      statement.bindLong(10, 0L);
    }
    // This WHERE binding must stay last, because getUpdateStatementQuery has eleven placeholders
    // and the WHERE one comes after the ten SET columns.
    statement.bindNumberOrNull(11, model.sessionModid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SessionModel model) {
    // The only placeholder in getDeleteStatementQuery is the primary key.
    statement.bindNumberOrNull(1, model.sessionModid);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `t_session_model`(`sessionKey`,`isDelete`,`userid`,`lastUpdateTime`,`lastMsgid`,`isPlaceTop`,`isTopTime`,`lastUpdateContent`,`isRejectable`) VALUES (?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `t_session_model`(`sessionModid`,`sessionKey`,`isDelete`,`userid`,`lastUpdateTime`,`lastMsgid`,`isPlaceTop`,`isTopTime`,`lastUpdateContent`,`isRejectable`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `t_session_model` SET `sessionModid`=?,`sessionKey`=?,`isDelete`=?,`userid`=?,`lastUpdateTime`=?,`lastMsgid`=?,`isPlaceTop`=?,`isTopTime`=?,`lastUpdateContent`=?,`isRejectable`=? WHERE `sessionModid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `t_session_model` WHERE `sessionModid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Because of ON CONFLICT IGNORE, SQLite silently skips an insert that repeats an existing
    // (sessionKey, userid) pair instead of failing. SQLite treats NULLs as distinct in UNIQUE
    // constraints, so rows with a NULL userid or sessionKey never collide.
    return "CREATE TABLE IF NOT EXISTS `t_session_model`(`sessionModid` INTEGER PRIMARY KEY AUTOINCREMENT, `sessionKey` TEXT, `isDelete` INTEGER, `userid` INTEGER, `lastUpdateTime` INTEGER, `lastMsgid` TEXT, `isPlaceTop` INTEGER, `isTopTime` INTEGER, `lastUpdateContent` TEXT, `isRejectable` INTEGER, UNIQUE(`sessionKey`,`userid`) ON CONFLICT IGNORE)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SessionModel model) {
    // The id and userid stay null when the column is NULL or missing. The three flags fall back to
    // 0, mirroring the write defaults. String and long columns take the library's default for a
    // NULL or missing column.
    model.sessionModid = cursor.getIntOrDefault("sessionModid", (Integer) null);
    model.sessionKey = cursor.getStringOrDefault("sessionKey");
    model.isDelete = cursor.getIntOrDefault("isDelete", 0);
    model.userid = cursor.getIntOrDefault("userid", (Integer) null);
    model.lastUpdateTime = cursor.getLongOrDefault("lastUpdateTime");
    model.lastMsgid = cursor.getStringOrDefault("lastMsgid");
    model.isPlaceTop = cursor.getIntOrDefault("isPlaceTop", 0);
    model.isTopTime = cursor.getLongOrDefault("isTopTime");
    model.lastUpdateContent = cursor.getStringOrDefault("lastUpdateContent");
    model.isRejectable = cursor.getIntOrDefault("isRejectable", 0);
  }

  /**
   * The lookup by key runs only when the id is null or positive. An id of 0 or below makes the
   * method return false without touching the database.
   */
  @Override
  public final boolean exists(SessionModel model, DatabaseWrapper wrapper) {
    // looks the row up by its primary key
    return ((model.sessionModid != null && model.sessionModid > 0) || model.sessionModid == null) && SQLite.b()
    .a(SessionModel.class).a(new SQLOperator[]{getPrimaryConditionClause(model)}).b(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SessionModel model) {
    // The condition matches on sessionModid alone, and update, delete and exists all rely on it.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(sessionModid.eq(model.sessionModid));
    return clause;
  }
}
