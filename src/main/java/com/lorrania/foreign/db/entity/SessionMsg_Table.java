/*
 * Maps SessionMsg objects to the `t_session_msg` table for DBFlow, using an auto-increment
 * `sessionMsgid` key. The nested EmailMsg is not stored as a whole: only its msgid is written, to
 * the foreign-key column `emailMsg_msgid`. Reading a row back rebuilds a bare EmailMsg that holds
 * just that id. Binding, SQL strings and cursor reads all follow the same column order:
 * sessionMsgid, userid, sessionKey, isDelete, emailMsg_msgid.
 */
package com.lorrania.foreign.db.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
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

public final class SessionMsg_Table extends ModelAdapter<SessionMsg> {
  /**
   * Custom identity column, <br> alias群，个人会话id<br>
   */
  public static final Property<Integer> sessionMsgid = new Property<Integer>(SessionMsg.class, "sessionMsgid");

  public static final Property<Integer> userid = new Property<Integer>(SessionMsg.class, "userid");

  public static final Property<String> sessionKey = new Property<String>(SessionMsg.class, "sessionKey");

  /**
   * 1：删除; 0：未删除
   */
  public static final Property<Integer> isDelete = new Property<Integer>(SessionMsg.class, "isDelete");

  /**
   * The emailMsg object flattened to the id it references. No model field carries this name, so it
   * is read and written through emailMsg.msgid.
   */
  public static final Property<Integer> emailMsg_msgid = new Property<Integer>(SessionMsg.class, "emailMsg_msgid");

  /**
   * The order here must match the creation and compiled insert queries, with the key first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{sessionMsgid,userid,sessionKey,isDelete,emailMsg_msgid};

  public SessionMsg_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SessionMsg> getModelClass() {
    return SessionMsg.class;
  }

  @Override
  public final String getTableName() {
    return "`t_session_msg`";
  }

  @Override
  public final SessionMsg newInstance() {
    return new SessionMsg();
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets quoted and bare column names resolve alike. Unknown names throw.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case"`sessionMsgid`": {
        return sessionMsgid;
      }
      case"`userid`": {
        return userid;
      }
      case"`sessionKey`": {
        return sessionKey;
      }
      case"`isDelete`": {
        return isDelete;
      }
      case"`emailMsg_msgid`": {
        return emailMsg_msgid;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(SessionMsg model, Number id) {
    // Writes the database-assigned row id back onto the model after an insert that left the key
    // out.
    model.sessionMsgid = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(SessionMsg model) {
    return model.sessionMsgid;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "sessionMsgid";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SessionMsg model) {
    // The key is omitted so that the database assigns it. A null isDelete is stored as 0.
    values.put("`userid`", model.userid != null ? model.userid : null);
    values.put("`sessionKey`", model.sessionKey != null ? model.sessionKey : null);
    values.put("`isDelete`", model.isDelete != null ? model.isDelete : 0);
    // A missing emailMsg stores NULL. A present emailMsg whose msgid is null also ends up NULL, so
    // both cases look the same once stored.
    if (model.emailMsg != null) {
      values.put("`emailMsg_msgid`", model.emailMsg.msgid != null ? model.emailMsg.msgid : null);
    } else {
      values.putNull("`emailMsg_msgid`");
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, SessionMsg model) {
    values.put("`sessionMsgid`", model.sessionMsgid != null ? model.sessionMsgid : null);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SessionMsg model, int start) {
    // Slots are relative to start: 1 to 4 for the insert query, or 2 to 5 when bindToStatement
    // passes 1 after binding the key.
    statement.bindNumberOrNull(1 + start, model.userid);
    statement.bindStringOrNull(2 + start, model.sessionKey);
    if (model.isDelete != null) {
      statement.bindNumber(3 + start, model.isDelete);
    } else {
      statement.bindLong(3 + start, 0L);
    }
    // The same null handling as bindToInsertValues, so the two insert paths store identical rows.
    if (model.emailMsg != null) {
      statement.bindNumberOrNull(4 + start, model.emailMsg.msgid);
    } else {
      statement.bindNull(4 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, SessionMsg model) {
    statement.bindNumberOrNull(1, model.sessionMsgid);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SessionMsg model) {
    // The key is bound twice: slot 1 for the SET list and slot 6 for the WHERE clause. For
    // example, id 3 gives SET `sessionMsgid`=3 … WHERE `sessionMsgid`=3.
    statement.bindNumberOrNull(1, model.sessionMsgid);
    statement.bindNumberOrNull(2, model.userid);
    statement.bindStringOrNull(3, model.sessionKey);
    if (model.isDelete != null) {
      statement.bindNumber(4, model.isDelete);
    } else {
      statement.bindLong(4, 0L);
    }
    if (model.emailMsg != null) {
      statement.bindNumberOrNull(5, model.emailMsg.msgid);
    } else {
      statement.bindNull(5);
    }
    // Must stay the last binding, because getUpdateStatementQuery has six placeholders with the
    // WHERE one at the end.
    statement.bindNumberOrNull(6, model.sessionMsgid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SessionMsg model) {
    // Deletes match on the primary key alone.
    statement.bindNumberOrNull(1, model.sessionMsgid);
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `t_session_msg`(`userid`,`sessionKey`,`isDelete`,`emailMsg_msgid`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `t_session_msg`(`sessionMsgid`,`userid`,`sessionKey`,`isDelete`,`emailMsg_msgid`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `t_session_msg` SET `sessionMsgid`=?,`userid`=?,`sessionKey`=?,`isDelete`=?,`emailMsg_msgid`=? WHERE `sessionMsgid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `t_session_msg` WHERE `sessionMsgid`=?";
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is looked up through FlowManager each time the query is built.
    // When SQLite foreign keys are enforced, deleting an EmailMsg row removes its session rows,
    // and changing its msgid rewrites the reference. Unlike `t_session_model`, there is no UNIQUE
    // constraint here, so repeated keys and users are kept as separate rows.
    return "CREATE TABLE IF NOT EXISTS `t_session_msg`(`sessionMsgid` INTEGER PRIMARY KEY AUTOINCREMENT, `userid` INTEGER, `sessionKey` TEXT, `isDelete` INTEGER, `emailMsg_msgid` INTEGER, FOREIGN KEY(`emailMsg_msgid`) REFERENCES "+ FlowManager.getTableName(EmailMsg.class)+"(`msgid`) ON UPDATE CASCADE ON DELETE CASCADE);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SessionMsg model) {
    model.sessionMsgid = cursor.getIntOrDefault("sessionMsgid", (Integer) null);
    model.userid = cursor.getIntOrDefault("userid", (Integer) null);
    model.sessionKey = cursor.getStringOrDefault("sessionKey");
    model.isDelete = cursor.getIntOrDefault("isDelete", 0);
    // getColumnIndex returns -1 when the query did not select this column. In that case, or when
    // the value is NULL, emailMsg is set to null rather than left untouched.
    int index_emailMsg_msgid = cursor.getColumnIndex("emailMsg_msgid");
    if(index_emailMsg_msgid != -1 && !cursor.isNull(index_emailMsg_msgid)) {
      // Only msgid is filled in; every other EmailMsg field keeps its default. Callers that need
      // the message content must load it separately by this id.
      model.emailMsg = new EmailMsg();
      model.emailMsg.msgid = cursor.getInt(index_emailMsg_msgid);
    }
    else {
      model.emailMsg = null;
    }
  }

  /**
   * The lookup by key runs only for a null or positive id. An id of 0 or below returns false
   * straight away.
   */
  @Override
  public final boolean exists(SessionMsg model, DatabaseWrapper wrapper) {
    // looks the row up by its primary key
    return ((model.sessionMsgid != null && model.sessionMsgid > 0) || model.sessionMsgid == null) && SQLite.b()
    .a(SessionMsg.class).a(new SQLOperator[]{getPrimaryConditionClause(model)}).b(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SessionMsg model) {
    // The key alone identifies a row for update, delete and exists.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(sessionMsgid.eq(model.sessionMsgid));
    return clause;
  }
}
