/*
 * Maps EmailMsg objects to and from rows of the t_email_msg SQLite table as a DBFlow ModelAdapter.
 * The column Property constants serve query building and getProperty. The bind methods copy model
 * fields into ContentValues or numbered statement slots, whose order must match the SQL strings
 * returned by the query getters. loadFromCursor goes the other way and turns the user and folder
 * foreign-key columns into stub User and Folder objects. The save, insert, update and delete
 * overrides write the message row first, then apply the same operation to the message's SessionMsg
 * and Attachment lists.
 */
package com.lorrania.foreign.db.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class EmailMsg_Table extends ModelAdapter<EmailMsg> {

    /**
     * Primary key filled by SQLite AUTOINCREMENT; the plain insert leaves it out so the database
     * picks the value.
     */
    public static final Property<Integer> msgid = new Property<Integer>(EmailMsg.class, "msgid");
    public static final Property<String> framemsgid = new Property<String>(EmailMsg.class, "framemsgid");
    public static final Property<String> subject = new Property<String>(EmailMsg.class, "subject");
    public static final Property<String> preview = new Property<String>(EmailMsg.class, "preview");
    public static final Property<String> htmlContent = new Property<String>(EmailMsg.class, "htmlContent");
    public static final Property<Integer> type = new Property<Integer>(EmailMsg.class, "type");
    public static final Property<Integer> isWithAttach = new Property<Integer>(EmailMsg.class, "isWithAttach");
    public static final Property<String> frameFolderName = new Property<String>(EmailMsg.class, "frameFolderName");
    public static final Property<Integer> frameFolderid = new Property<Integer>(EmailMsg.class, "frameFolderid");
    public static final Property<Integer> isDelete = new Property<Integer>(EmailMsg.class, "isDelete");
    /**
     * time is the only Long property and is stored in an INTEGER column.
     */
    public static final Property<Long> time = new Property<Long>(EmailMsg.class, "time");
    public static final Property<Integer> sendStatus = new Property<Integer>(EmailMsg.class, "sendStatus");
    public static final Property<Integer> downloadStatus = new Property<Integer>(EmailMsg.class, "downloadStatus");
    public static final Property<Integer> isFlagged = new Property<Integer>(EmailMsg.class, "isFlagged");
    public static final Property<Integer> isRead = new Property<Integer>(EmailMsg.class, "isRead");
    public static final Property<String> sessionKey = new Property<String>(EmailMsg.class, "sessionKey");
    public static final Property<String> senderEmail = new Property<String>(EmailMsg.class, "senderEmail");
    public static final Property<String> senderList = new Property<String>(EmailMsg.class, "senderList");
    public static final Property<String> toList = new Property<String>(EmailMsg.class, "toList");
    public static final Property<String> ccList = new Property<String>(EmailMsg.class, "ccList");
    public static final Property<String> bcclist = new Property<String>(EmailMsg.class, "bcclist");
    /**
     * The two foreign-key columns store only ids; on the model they are reached through the user
     * and folder objects, not through fields of these names.
     */
    public static final Property<Integer> user_userid = new Property<Integer>(EmailMsg.class, "user_userid");
    public static final Property<Integer> folder_folderid = new Property<Integer>(EmailMsg.class, "folder_folderid");
    public EmailMsg_Table(DatabaseDefinition database) {
        super(database);
    }
    @Override
    public final Class<EmailMsg> getModelClass() {
        return EmailMsg.class;
    }

    @Override
    public final String getTableName() {
        // The backtick-quoted form is the same one used in every SQL string below.
        return "`t_email_msg`";
    }

    @Override
    public final EmailMsg newInstance() {
        return new EmailMsg();
    }

    @Override
    public final Property getProperty(String name) {
        // The name is passed through QueryBuilder.b, and the result must equal one of the 23
        // backtick-quoted column names below; anything else, including a column of another table,
        // ends in IllegalArgumentException.
        switch (QueryBuilder.b(name)) {
            case "`msgid`":
                return msgid;

            case "`framemsgid`":
                return framemsgid;

            case "`subject`":
                return subject;

            case "`preview`":
                return preview;

            case "`htmlContent`":
                return htmlContent;

            case "`type`":
                return type;

            case "`isWithAttach`":
                return isWithAttach;

            case "`frameFolderName`":
                return frameFolderName;

            case "`frameFolderid`":
                return frameFolderid;

            case "`isDelete`":
                return isDelete;

            case "`time`":
                return time;

            case "`sendStatus`":
                return sendStatus;

            case "`downloadStatus`":
                return downloadStatus;

            case "`isFlagged`":
                return isFlagged;

            case "`isRead`":
                return isRead;

            case "`sessionKey`":
                return sessionKey;

            case "`senderEmail`":
                return senderEmail;

            case "`senderList`":
                return senderList;

            case "`toList`":
                return toList;

            case "`ccList`":
                return ccList;

            case "`bcclist`":
                return bcclist;

            case "`user_userid`":
                return user_userid;

            case "`folder_folderid`":
                return folder_folderid;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(EmailMsg model, Number id) {
        // Narrows the new row id with intValue, so an id above 2147483647 would keep only its low
        // 32 bits in msgid.
        model.msgid = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(EmailMsg model) {
        // Returns the boxed msgid as it is, which is null for a model that has not been inserted
        // yet.
        return model.msgid;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "msgid";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Order follows the creation query's column order. It is declared after the Property fields,
     * so static initialization finds them already set rather than null.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{msgid, framemsgid,
            subject, preview, htmlContent, type, isWithAttach, frameFolderName, frameFolderid,
            isDelete, time, sendStatus, downloadStatus, isFlagged, isRead, sessionKey, senderEmail,
            senderList, toList, ccList, bcclist, user_userid, folder_folderid};

    @Override
    public final void bindToInsertValues(ContentValues values, EmailMsg model) {

        // msgid is not put here, which lets SQLite assign it on insert; bindToContentValues adds
        // it for writes that need the key.
        values.put("`framemsgid`", model.framemsgid);

        values.put("`subject`", model.subject);

        values.put("`preview`", model.preview);

        values.put("`htmlContent`", model.htmlContent);

        // Four status columns fall back to 0 and isRead falls back to 1 when the field is null.
        // The same fallbacks appear in both statement binders and as the second argument in
        // loadFromCursor, so a null written and read back comes out as 0 or 1 rather than null.
        // isWithAttach, frameFolderid and downloadStatus have no fallback.
        values.put("`type`", model.type != null ? model.type : 0);

        values.put("`isWithAttach`", model.isWithAttach);

        values.put("`frameFolderName`", model.frameFolderName);

        values.put("`frameFolderid`", model.frameFolderid);

        values.put("`isDelete`", model.isDelete != null ? model.isDelete : 0);

        values.put("`time`", model.time);

        values.put("`sendStatus`", model.sendStatus != null ? model.sendStatus : 0);

        values.put("`downloadStatus`", model.downloadStatus);

        values.put("`isFlagged`", model.isFlagged != null ? model.isFlagged : 0);

        values.put("`isRead`", model.isRead != null ? model.isRead : 1);

        values.put("`sessionKey`", model.sessionKey);

        values.put("`senderEmail`", model.senderEmail);

        values.put("`senderList`", model.senderList);

        values.put("`toList`", model.toList);

        values.put("`ccList`", model.ccList);

        values.put("`bcclist`", model.bcclist);

        // Without a User object the column is written as SQL NULL, so it is present in the values
        // whether or not a user is set.
        if (model.user != null) {
            values.put("`user_userid`", model.user.userid);
        } else {
            values.putNull("`user_userid`");
        }
        if (model.folder != null) {
            // This is the column that Folder.getEmailMsgList queries by when it loads a folder's
            // messages.
            values.put("`folder_folderid`", model.folder.folderid);
        } else {
            values.putNull("`folder_folderid`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues values, EmailMsg model) {
        // Adds the key ahead of the other 22 columns, giving all 23 columns for writes that must
        // carry msgid.
        values.put("`msgid`", model.msgid);
        bindToInsertValues(values, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EmailMsg model, int start) {

        // Slots are offsets from start, from framemsgid at start+1 to folder_folderid at start+22.
        // With start 0 they fill the 22 placeholders of getInsertStatementQuery; bindToStatement
        // passes start 1 so that msgid can take slot 1 of the 23-placeholder compiled query.
        statement.b(start + 1, model.framemsgid);

        statement.b(start + 2, model.subject);

        statement.b(start + 3, model.preview);

        statement.b(start + 4, model.htmlContent);

        // Mirrors the null fallbacks of bindToInsertValues, so both insert paths store the same
        // value for a null field.
        if (model.type != null) {
            statement.a(start + 5, model.type);
        } else {
            statement.a(start + 5, 0);
        }

        statement.b(start + 6, model.isWithAttach);

        statement.b(start + 7, model.frameFolderName);

        statement.b(start + 8, model.frameFolderid);

        if (model.isDelete != null) {
            statement.a(start + 9, model.isDelete);
        } else {
            statement.a(start + 9, 0);
        }

        statement.a(start + 10, model.time);

        if (model.sendStatus != null) {
            statement.a(start + 11, model.sendStatus);
        } else {
            statement.a(start + 11, 0);
        }

        statement.b(start + 12, model.downloadStatus);

        if (model.isFlagged != null) {
            statement.a(start + 13, model.isFlagged);
        } else {
            statement.a(start + 13, 0);
        }

        if (model.isRead != null) {
            statement.a(start + 14, model.isRead);
        } else {
            statement.a(start + 14, 1);
        }

        statement.b(start + 15, model.sessionKey);

        statement.b(start + 16, model.senderEmail);

        statement.b(start + 17, model.senderList);

        statement.b(start + 18, model.toList);

        statement.b(start + 19, model.ccList);

        statement.b(start + 20, model.bcclist);

        if (model.user != null) {
            statement.b(start + 21, model.user.userid);
        } else {
            statement.a(start + 21);
        }
        if (model.folder != null) {
            statement.b(start + 22, model.folder.folderid);
        } else {
            statement.a(start + 22);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, EmailMsg model) {
        // Slot 1 takes msgid, then the shared binder with start 1 fills slots 2 to 23; for example
        // subject lands at 1+2 = 3, matching its third place in getCompiledStatementQuery.
        statement.b(1, model.msgid);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EmailMsg model) {
        // Slots 1 to 23 follow the SET list of getUpdateStatementQuery with msgid included, and
        // slot 24 is the WHERE key. Both take the same msgid, so the key is rewritten to its own
        // value.
        statement.b(1, model.msgid);

        statement.b(2, model.framemsgid);

        statement.b(3, model.subject);

        statement.b(4, model.preview);

        statement.b(5, model.htmlContent);

        if (model.type != null) {
            statement.a(6, model.type);
        } else {
            statement.a(6, 0);
        }

        statement.b(7, model.isWithAttach);

        statement.b(8, model.frameFolderName);

        statement.b(9, model.frameFolderid);

        if (model.isDelete != null) {
            statement.a(10, model.isDelete);
        } else {
            statement.a(10, 0);
        }

        statement.a(11, model.time);

        if (model.sendStatus != null) {
            statement.a(12, model.sendStatus);
        } else {
            statement.a(12, 0);
        }

        statement.b(13, model.downloadStatus);

        if (model.isFlagged != null) {
            statement.a(14, model.isFlagged);
        } else {
            statement.a(14, 0);
        }

        if (model.isRead != null) {
            statement.a(15, model.isRead);
        } else {
            statement.a(15, 1);
        }

        statement.b(16, model.sessionKey);

        statement.b(17, model.senderEmail);

        statement.b(18, model.senderList);

        statement.b(19, model.toList);

        statement.b(20, model.ccList);

        statement.b(21, model.bcclist);

        if (model.user != null) {
            statement.b(22, model.user.userid);
        } else {
            statement.a(22);
        }
        if (model.folder != null) {
            statement.b(23, model.folder.folderid);
        } else {
            statement.a(23);
        }

        // Fills the trailing WHERE placeholder that selects the row to change.
        statement.b(24, model.msgid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, EmailMsg model) {
        // Only the key is bound, matching the single placeholder of getDeleteStatementQuery.
        statement.b(1, model.msgid);
    }

    @Override
    public final String getInsertStatementQuery() {
        // Lists 22 columns without msgid so that SQLite chooses the AUTOINCREMENT key; the column
        // order must match bindToInsertStatement.
        return "INSERT INTO `t_email_msg`(`framemsgid`,`subject`,`preview`,`htmlContent`,`type`,`isWithAttach`,`frameFolderName`,`frameFolderid`,`isDelete`,`time`,`sendStatus`,`downloadStatus`,`isFlagged`,`isRead`,`sessionKey`,`senderEmail`,`senderList`,`toList`,`ccList`,`bcclist`,`user_userid`,`folder_folderid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same insert with msgid first and 23 placeholders, bound by bindToStatement; a key set on
        // the model is written instead of one chosen by SQLite.
        return "INSERT INTO `t_email_msg`(`msgid`,`framemsgid`,`subject`,`preview`,`htmlContent`,`type`,`isWithAttach`,`frameFolderName`,`frameFolderid`,`isDelete`,`time`,`sendStatus`,`downloadStatus`,`isFlagged`,`isRead`,`sessionKey`,`senderEmail`,`senderList`,`toList`,`ccList`,`bcclist`,`user_userid`,`folder_folderid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `t_email_msg` SET `msgid`=?,`framemsgid`=?,`subject`=?,`preview`=?,`htmlContent`=?,`type`=?,`isWithAttach`=?,`frameFolderName`=?,`frameFolderid`=?,`isDelete`=?,`time`=?,`sendStatus`=?,`downloadStatus`=?,`isFlagged`=?,`isRead`=?,`sessionKey`=?,`senderEmail`=?,`senderList`=?,`toList`=?,`ccList`=?,`bcclist`=?,`user_userid`=?,`folder_folderid`=? WHERE `msgid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `t_email_msg` WHERE `msgid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Both foreign keys use NO ACTION, so under this schema removing a User or Folder row does
        // not cascade to its messages.
        return "CREATE TABLE IF NOT EXISTS `t_email_msg`(`msgid` INTEGER PRIMARY KEY AUTOINCREMENT, `framemsgid` TEXT, `subject` TEXT, `preview` TEXT, `htmlContent` TEXT, `type` INTEGER, `isWithAttach` INTEGER, `frameFolderName` TEXT, `frameFolderid` INTEGER, `isDelete` INTEGER, `time` INTEGER, `sendStatus` INTEGER, `downloadStatus` INTEGER, `isFlagged` INTEGER, `isRead` INTEGER, `sessionKey` TEXT, `senderEmail` TEXT, `senderList` TEXT, `toList` TEXT, `ccList` TEXT, `bcclist` TEXT, `user_userid` INTEGER, `folder_folderid` INTEGER, FOREIGN KEY(`user_userid`) REFERENCES " + FlowManager.a(User.class) + "(`userid`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`folder_folderid`) REFERENCES " + FlowManager.a(Folder.class) + "(`folderid`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EmailMsg model) {
        // The 0 and 1 second arguments repeat the write-side fallbacks for type, isDelete,
        // sendStatus, isFlagged and isRead.
        model.msgid = cursor.a("msgid", (Integer) null);
        model.framemsgid = cursor.a("framemsgid");
        model.subject = cursor.a("subject");
        model.preview = cursor.a("preview");
        model.htmlContent = cursor.a("htmlContent");
        model.type = cursor.a("type", 0);
        model.isWithAttach = cursor.a("isWithAttach", (Integer) null);
        model.frameFolderName = cursor.a("frameFolderName");
        model.frameFolderid = cursor.a("frameFolderid", (Integer) null);
        model.isDelete = cursor.a("isDelete", 0);
        model.time = cursor.c("time");
        model.sendStatus = cursor.a("sendStatus", 0);
        model.downloadStatus = cursor.a("downloadStatus", (Integer) null);
        model.isFlagged = cursor.a("isFlagged", 0);
        model.isRead = cursor.a("isRead", 1);
        model.sessionKey = cursor.a("sessionKey");
        model.senderEmail = cursor.a("senderEmail");
        model.senderList = cursor.a("senderList");
        model.toList = cursor.a("toList");
        model.ccList = cursor.a("ccList");
        model.bcclist = cursor.a("bcclist");

        // getColumnIndex returns -1 when the projection lacks the column, so a partial select
        // leaves user null, just as a NULL value does. Only userid is set on the new User; its
        // other fields are not loaded here.
        int index_user = cursor.getColumnIndex("user_userid");
        if (index_user != -1 && !cursor.isNull(index_user)) {
            model.user = new User();
            model.user.userid = cursor.getInt(index_user);
        } else {
            model.user = null;
        }

        int index_folder = cursor.getColumnIndex("folder_folderid");
        // Same rule for folder: an absent or NULL column leaves folder null, otherwise the new
        // Folder holds only folderid.
        if (index_folder != -1 && !cursor.isNull(index_folder)) {
            model.folder = new Folder();
            model.folder.folderid = cursor.getInt(index_folder);
        } else {
            model.folder = null;
        }
    }

    @Override
    public final boolean exists(EmailMsg model, DatabaseWrapper wrapper) {
        // A msgid of 0 or below returns false without touching the database, while a null or
        // positive msgid goes on to the query built from getPrimaryConditionClause. For example
        // msgid 5 is checked against the table, and msgid 0 is reported absent.
        return (((model.msgid != null && model.msgid > 0) || model.msgid == null) && SQLite.b().a(EmailMsg.class).a(getPrimaryConditionClause(model)).b(wrapper));

    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EmailMsg model) {
        // Matches on msgid alone, the single primary-key column.
        OperatorGroup clause = OperatorGroup.i();
        clause.b(msgid.a((model.msgid)));
        return clause;
    }

    @Override
    public final boolean delete(EmailMsg model) {
        // The parent row is deleted first, and its result is what the method returns; the
        // SessionMsg and Attachment lists are deleted even when that first delete reports failure.
        boolean deleted = super.delete(model);
        if (model.getSessionMsgList() != null) {
            FlowManager.h(SessionMsg.class).deleteAll(model.getSessionMsgList());

        }
        // Clears the cached list after the cascade, whether or not a list was present.
        model.sessionMsgList = null;

        if (model.getAttachmentList() != null) {
            FlowManager.h(Attachment.class).deleteAll(model.getAttachmentList());
        }
        model.attachmentList = null;
        return deleted;
    }

    @Override
    public final boolean delete(EmailMsg model, DatabaseWrapper wrapper) {
        // Same cascade as delete(model), but every step uses the caller's DatabaseWrapper, so the
        // parent and its children go through that one wrapper.
        boolean deleted = super.delete(model, wrapper);
        if (model.getSessionMsgList() != null) {
            FlowManager.h(SessionMsg.class).deleteAll(model.getSessionMsgList(), wrapper);
        }
        model.sessionMsgList = null;
        if (model.getAttachmentList() != null) {
            FlowManager.h(Attachment.class).deleteAll(model.getAttachmentList(), wrapper);
        }
        model.attachmentList = null;
        return deleted;
    }

    @Override
    public final boolean save(EmailMsg model) {
        // Children are saved after the parent. The boolean reflects only the parent, and a null
        // list skips that child type without error.
        boolean successful = super.save(model);
        if (model.getSessionMsgList() != null) {
            FlowManager.h(SessionMsg.class).saveAll(model.getSessionMsgList());
        }

        if (model.getAttachmentList() != null) {
            FlowManager.h(Attachment.class).saveAll(model.getAttachmentList());
        }
        return successful;
    }

    @Override
    public final long insert(EmailMsg model) {
        // Returns the parent's rowid; the child lists are inserted after it, and their outcomes
        // are not reported.
        long rowid = super.insert(model);
        if (model.getSessionMsgList() != null) {
            FlowManager.h(SessionMsg.class).insertAll(model.getSessionMsgList());
        }

        if (model.getAttachmentList() != null) {
            FlowManager.h(Attachment.class).insertAll(model.getAttachmentList());
        }
        return rowid;
    }

    @Override
    public final boolean update(EmailMsg model) {
        // Updates children only when their list is non-null; the result covers the EmailMsg row
        // alone.
        boolean successful = super.update(model);
        if (model.getSessionMsgList() != null) {
            FlowManager.h(SessionMsg.class).updateAll(model.getSessionMsgList());
        }

        if (model.getAttachmentList() != null) {
            FlowManager.h(Attachment.class).updateAll(model.getAttachmentList());
        }
        return successful;
    }

    @Override
    public final boolean save(EmailMsg model, DatabaseWrapper wrapper) {
        // Wrapper overload of save: same order, with every write on the given wrapper.
        boolean successful = super.save(model, wrapper);
        if (model.getSessionMsgList() != null) {
            FlowManager.h(SessionMsg.class).saveAll(model.getSessionMsgList(), wrapper);
        }

        if (model.getAttachmentList() != null) {
            FlowManager.h(Attachment.class).saveAll(model.getAttachmentList(), wrapper);
        }
        return successful;
    }

    @Override
    public final long insert(EmailMsg model, DatabaseWrapper wrapper) {
        // Wrapper overload of insert: the parent rowid is returned, and children are inserted on
        // the same wrapper.
        long rowid = super.insert(model, wrapper);
        if (model.getSessionMsgList() != null) {
            FlowManager.h(SessionMsg.class).insertAll(model.getSessionMsgList(), wrapper);
        }

        if (model.getAttachmentList() != null) {
            FlowManager.h(Attachment.class).insertAll(model.getAttachmentList(), wrapper);
        }
        return rowid;
    }

    @Override
    public final boolean update(EmailMsg model, DatabaseWrapper wrapper) {
        // Wrapper overload of update: the parent result only, and children are updated on the same
        // wrapper.
        boolean successful = super.update(model, wrapper);
        if (model.getSessionMsgList() != null) {
            FlowManager.h(SessionMsg.class).updateAll(model.getSessionMsgList(), wrapper);
        }

        if (model.getAttachmentList() != null) {
            FlowManager.h(Attachment.class).updateAll(model.getAttachmentList(), wrapper);
        }
        return successful;
    }
}
