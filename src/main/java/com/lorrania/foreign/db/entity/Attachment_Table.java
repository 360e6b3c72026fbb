/*
 * Maps Attachment objects to the `t_attachment` SQLite table. It holds the static column
 * properties, the SQL strings for create, insert, update and delete, and routines that copy an
 * entity's fields into ContentValues or numbered statement placeholders and read them back from a
 * cursor. Each value is matched to its placeholder by position, so the binders must keep the same
 * column order as the SQL strings. The related EmailMsg is stored only as its msgid in
 * `emailMsg_msgid` and comes back as a new EmailMsg holding just that id. A null downloadStatus or
 * isDelete is written as 0, and the cursor load also falls back to 0.
 */
package com.lorrania.foreign.db.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.e.a.q_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.e.c_2;
import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.f.g;

public final class Attachment_Table extends g<Attachment> {

    /**
     * Each property is built from Attachment.class and the plain column name, and its column type
     * mirrors the entity field.
     */
    public static final b_2<Integer> attachmentid = new b_2<>(Attachment.class, "attachmentid");
    public static final b_2<Long> frameAttachid = new b_2<>(Attachment.class, "frameAttachid");
    public static final b_2<String> mimeType = new b_2<>(Attachment.class, "mimeType");
    public static final b_2<String> uri = new b_2<>(Attachment.class, "uri");
    public static final b_2<String> name = new b_2<>(Attachment.class, "name");
    public static final b_2<String> localPath = new b_2<>(Attachment.class, "localPath");
    public static final b_2<Integer> fileType = new b_2<>(Attachment.class, "fileType");
    public static final b_2<String> size = new b_2<>(Attachment.class, "size");
    public static final b_2<Integer> downloadStatus = new b_2<>(Attachment.class, "downloadStatus");
    public static final b_2<String> senderEmail = new b_2<>(Attachment.class, "senderEmail");
    public static final b_2<String> remotePath = new b_2<>(Attachment.class, "remotePath");
    public static final b_2<Long> time = new b_2<>(Attachment.class, "time");
    public static final b_2<Integer> isDelete = new b_2<>(Attachment.class, "isDelete");
    public static final b_2<Integer> playtime = new b_2<>(Attachment.class, "playtime");
    public static final b_2<Integer> userid = new b_2<>(Attachment.class, "userid");
    /**
     * No field of Attachment has this name: the value comes from emailMsg.msgid when binding and
     * is turned back into an EmailMsg in loadFromCursor.
     */
    public static final b_2<Integer> emailMsg_msgid = new b_2<>(Attachment.class, "emailMsg_msgid");

    /**
     * The order here matches the column order of getCompiledStatementQuery and getCreationQuery.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{attachmentid, frameAttachid, mimeType, uri, name, localPath, fileType, size, downloadStatus, senderEmail, remotePath, time, isDelete, playtime, userid, emailMsg_msgid};

    /**
     * The database definition is passed straight to the superclass, and this class keeps no state
     * of its own.
     */
    public Attachment_Table(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Attachment> getModelClass() {
        return Attachment.class;
    }

    @Override
    public final String getTableName() {
        // The name comes back wrapped in backticks, while getAutoIncrementingColumnName returns
        // its column bare.
        return "`t_attachment`";
    }

    @Override
    public final Attachment newInstance() {
        return new Attachment();
    }

    /**
     * Every case label is backtick-quoted, so the incoming name goes through c_2.b before the
     * switch. Any name not listed throws IllegalArgumentException rather than returning null.
     */
    @Override
    public final b_2 getProperty(String str) {
        str = c_2.b(str);
        switch (str) {
            case "`attachmentid`":
                return attachmentid;
            case "`frameAttachid`":
                return frameAttachid;
            case "`mimeType`":
                return mimeType;
            case "`uri`":
                return uri;
            case "`name`":
                return name;
            case "`localPath`":
                return localPath;
            case "`fileType`":
                return fileType;
            case "`size`":
                return size;
            case "`downloadStatus`":
                return downloadStatus;
            case "`senderEmail`":
                return senderEmail;
            case "`remotePath`":
                return remotePath;
            case "`time`":
                return time;
            case "`isDelete`":
                return isDelete;
            case "`playtime`":
                return playtime;
            case "`userid`":
                return userid;
            case "`emailMsg_msgid`":
                return emailMsg_msgid;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(Attachment attachment, Number number) {
        // The Number is narrowed with intValue, so an id past the int range wraps: 4294967297L
        // becomes 1.
        attachment.attachmentid = number.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(Attachment attachment) {
        // This is null for an entity that has not been inserted yet, because attachmentid is an
        // Integer.
        return attachment.attachmentid;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "attachmentid";
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * attachmentid is left out so that SQLite AUTOINCREMENT assigns it. downloadStatus and
     * isDelete fall back to 0 when null, while the other nullable Integers are put as they are.
     * When there is no emailMsg, the foreign key column is written explicitly as NULL.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentValues, Attachment attachment) {
        contentValues.put("`frameAttachid`", attachment.frameAttachid);
        contentValues.put("`mimeType`", attachment.mimeType);
        contentValues.put("`uri`", attachment.uri);
        contentValues.put("`name`", attachment.name);
        contentValues.put("`localPath`", attachment.localPath);
        contentValues.put("`fileType`", attachment.fileType);
        contentValues.put("`size`", attachment.size);
        contentValues.put("`downloadStatus`", Integer.valueOf(attachment.downloadStatus != null ? attachment.downloadStatus.intValue() : 0));
        contentValues.put("`senderEmail`", attachment.senderEmail);
        contentValues.put("`remotePath`", attachment.remotePath);
        contentValues.put("`time`", Long.valueOf(attachment.time));
        contentValues.put("`isDelete`", Integer.valueOf(attachment.isDelete != null ? attachment.isDelete.intValue() : 0));
        contentValues.put("`playtime`", attachment.playtime);
        contentValues.put("`userid`", attachment.userid);
        if (attachment.emailMsg != null) {
            contentValues.put("`emailMsg_msgid`", attachment.emailMsg.msgid);
        } else {
            contentValues.putNull("`emailMsg_msgid`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Attachment attachment) {
        // The id goes in first, then the same fifteen values that an insert uses.
        contentValues.put("`attachmentid`", attachment.attachmentid);
        bindToInsertValues(contentValues, attachment);
    }

    /**
     * Positions are shifted by the offset i. With i = 0, the values fill placeholders 1 to 15 of
     * getInsertStatementQuery. With i = 1, as bindToStatement passes, they fill 2 to 16 after
     * attachmentid at 1, as getCompiledStatementQuery expects.
     */
    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.g statement, Attachment attachment, int i) {
        statement.a(i + 1, attachment.frameAttachid);
        statement.b(i + 2, attachment.mimeType);
        statement.b(i + 3, attachment.uri);
        statement.b(i + 4, attachment.name);
        statement.b(i + 5, attachment.localPath);
        statement.b(i + 6, attachment.fileType);
        statement.b(i + 7, attachment.size);
        // A null downloadStatus is bound as 0L, which keeps the statement path in step with the 0
        // written by bindToInsertValues.
        if (attachment.downloadStatus != null) {
            statement.a(i + 8, attachment.downloadStatus);
        } else {
            statement.a(i + 8, 0L);
        }
        statement.b(i + 9, attachment.senderEmail);
        statement.b(i + 10, attachment.remotePath);
        statement.a(i + 11, attachment.time);
        if (attachment.isDelete != null) {
            statement.a(i + 12, attachment.isDelete);
        } else {
            statement.a(i + 12, 0L);
        }
        statement.b(i + 13, attachment.playtime);
        statement.b(i + 14, attachment.userid);
        // The foreign key slot comes from emailMsg.msgid. The one-argument call covers position i
        // + 15 when the entity has no emailMsg.
        if (attachment.emailMsg != null) {
            statement.b(i + 15, attachment.emailMsg.msgid);
        } else {
            statement.a(i + 15);
        }
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.g statement, Attachment attachment) {
        // Position 1 takes the id, and the offset of 1 moves the other fifteen columns to
        // positions 2 to 16.
        statement.b(1, attachment.attachmentid);
        bindToInsertStatement(statement, attachment, 1);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.f.b.g statement, Attachment attachment) {
        statement.b(1, attachment.attachmentid);
        statement.a(2, attachment.frameAttachid);
        statement.b(3, attachment.mimeType);
        statement.b(4, attachment.uri);
        statement.b(5, attachment.name);
        statement.b(6, attachment.localPath);
        statement.b(7, attachment.fileType);
        statement.b(8, attachment.size);
        if (attachment.downloadStatus != null) {
            statement.a(9, attachment.downloadStatus);
        } else {
            statement.a(9, 0L);
        }
        statement.b(10, attachment.senderEmail);
        statement.b(11, attachment.remotePath);
        statement.a(12, attachment.time);
        if (attachment.isDelete != null) {
            statement.a(13, attachment.isDelete);
        } else {
            statement.a(13, 0L);
        }
        statement.b(14, attachment.playtime);
        statement.b(15, attachment.userid);
        if (attachment.emailMsg != null) {
            statement.b(16, attachment.emailMsg.msgid);
        } else {
            statement.a(16);
        }
        // This is the WHERE placeholder: the row is found by the entity's current id.
        statement.b(17, attachment.attachmentid);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.f.b.g statement, Attachment attachment) {
        // Only the key is bound, matching the single placeholder of getDeleteStatementQuery.
        statement.b(1, attachment.attachmentid);
    }

    @Override
    public final String getInsertStatementQuery() {
        // attachmentid is absent from the column list, so this form relies on AUTOINCREMENT to
        // produce the key. It has 15 placeholders.
        return "INSERT INTO `t_attachment`(`frameAttachid`,`mimeType`,`uri`,`name`,`localPath`,`fileType`,`size`,`downloadStatus`,`senderEmail`,`remotePath`,`time`,`isDelete`,`playtime`,`userid`,`emailMsg_msgid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This includes attachmentid as the first of 16 columns. SQLite treats a NULL inserted
        // into an INTEGER PRIMARY KEY column as a request for a new id.
        return "INSERT INTO `t_attachment`(`attachmentid`,`frameAttachid`,`mimeType`,`uri`,`name`,`localPath`,`fileType`,`size`,`downloadStatus`,`senderEmail`,`remotePath`,`time`,`isDelete`,`playtime`,`userid`,`emailMsg_msgid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The same attachmentid placeholder appears in both SET and WHERE, which is why
        // bindToUpdateStatement has 17 positions.
        return "UPDATE `t_attachment` SET `attachmentid`=?,`frameAttachid`=?,`mimeType`=?,`uri`=?,`name`=?,`localPath`=?,`fileType`=?,`size`=?,`downloadStatus`=?,`senderEmail`=?,`remotePath`=?,`time`=?,`isDelete`=?,`playtime`=?,`userid`=?,`emailMsg_msgid`=? WHERE `attachmentid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `t_attachment` WHERE `attachmentid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // The foreign key points at the `msgid` column of the table named by
        // FlowManager.a(EmailMsg.class). With SQLite foreign keys enabled, deleting a message
        // deletes its attachments, and changing its msgid updates theirs.
        return "CREATE TABLE IF NOT EXISTS `t_attachment`(`attachmentid` INTEGER PRIMARY KEY AUTOINCREMENT, `frameAttachid` INTEGER, `mimeType` TEXT, `uri` TEXT, `name` TEXT, `localPath` TEXT, `fileType` INTEGER, `size` TEXT, `downloadStatus` INTEGER, `senderEmail` TEXT, `remotePath` TEXT, `time` INTEGER, `isDelete` INTEGER, `playtime` INTEGER, `userid` INTEGER, `emailMsg_msgid` INTEGER, FOREIGN KEY(`emailMsg_msgid`) REFERENCES " + FlowManager.a(EmailMsg.class) + "(`msgid`) ON UPDATE CASCADE ON DELETE CASCADE);";
    }

    /**
     * downloadStatus and isDelete default to 0 while the other Integer columns default to null,
     * mirroring how they are written. When `emailMsg_msgid` is absent from the cursor (index -1)
     * or holds NULL, emailMsg is set to null. Otherwise a fresh EmailMsg is created with only
     * msgid filled and its other fields left at their defaults.
     */
    @Override
    public final void loadFromCursor(j cursor, Attachment attachment) {
        attachment.attachmentid = cursor.a("attachmentid", (Integer) null);
        attachment.frameAttachid = cursor.c("frameAttachid");
        attachment.mimeType = cursor.a("mimeType");
        attachment.uri = cursor.a("uri");
        attachment.name = cursor.a("name");
        attachment.localPath = cursor.a("localPath");
        attachment.fileType = cursor.a("fileType", (Integer) null);
        attachment.size = cursor.a("size");
        attachment.downloadStatus = cursor.a("downloadStatus", 0);
        attachment.senderEmail = cursor.a("senderEmail");
        attachment.remotePath = cursor.a("remotePath");
        attachment.time = cursor.c("time");
        attachment.isDelete = cursor.a("isDelete", 0);
        attachment.playtime = cursor.a("playtime", (Integer) null);
        attachment.userid = cursor.a("userid", (Integer) null);
        int columnIndex = cursor.getColumnIndex("emailMsg_msgid");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            attachment.emailMsg = new EmailMsg();
            attachment.emailMsg.msgid = cursor.getInt(columnIndex);
        } else {
            attachment.emailMsg = null;
        }
    }

    @Override
    public final boolean exists(Attachment attachment, i databaseWrapper) {
        // query by primary key unless the id is set but not positive
        return (attachment.attachmentid != null && attachment.attachmentid.intValue() > 0 || attachment.attachmentid == null) && r.b().a(Attachment.class).a(new q_2[]{getPrimaryConditionClause(attachment)}).b(databaseWrapper);
    }

    @Override
    public final o getPrimaryConditionClause(Attachment attachment) {
        // The condition is built from attachmentid alone, the only key column, and exists wraps it
        // in an array for its query.
        o condition = o.i();
        condition.b(attachmentid.a(attachment.attachmentid));
        return condition;
    }
}
