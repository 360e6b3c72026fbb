/*
 * Maps LogMailFrom objects to the SQLite table `t_lmail` and back. Each column has a static
 * property object, gathered in ALL_COLUMN_PROPERTIES, and getProperty finds one by its quoted
 * name. Writes pair SQL strings with bind methods whose placeholder order must match: the plain
 * insert leaves lmailId out so AUTOINCREMENT assigns it, while the compiled insert, the update and
 * the delete bind lmailId explicitly. loadFromCursor fills a model field by field. sendDate passes
 * through a java.sql.Date converter that the constructor takes from the config, and the static
 * sendDate property reaches that converter through the table instance.
 */
package com.lorrania.foreign.db.entity;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.b.h;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.a.a_2;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.e.a.a.c;
import com.raizlabs.android.dbflow.e.a.o;
import com.raizlabs.android.dbflow.e.a.q_2;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.e.c_2;
import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.f.g;

import java.sql.Date;

public final class LogMailFrom_Table extends g<LogMailFrom> {
    public static final b_2<Integer> lmailId;
    public static final b_2<Integer> mailType;
    public static final b_2<String> email;
    public static final b_2<String> uid;
    public static final b_2<String> from;
    public static final b_2<String> to;
    public static final b_2<String> cc;
    public static final b_2<String> bcc;
    /**
     * sendDate is the only column whose value goes through a converter, and its property looks
     * that converter up at run time instead of holding it.
     */
    public static final c<Long, Date> sendDate;
    public static final b_2<String> subject;
    public static final b_2<Integer> annexCount;
    public static final b_2<String> fileJsons;
    /**
     * Same order as the columns of the compiled insert; getAllColumnProperties returns this one
     * shared array, so callers must not modify it.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES;
    /**
     * Set once in the constructor, and used by every bind and read of sendDate below.
     */
    private final com.raizlabs.android.dbflow.b.g global_typeConverterSqlDateConverter;

    static {
        lmailId = new b_2(LogMailFrom.class, "lmailId");
        mailType = new b_2(LogMailFrom.class, "mailType");
        email = new b_2(LogMailFrom.class, "email");
        uid = new b_2(LogMailFrom.class, "uid");
        from = new b_2(LogMailFrom.class, "from");
        to = new b_2(LogMailFrom.class, "to");
        cc = new b_2(LogMailFrom.class, "cc");
        bcc = new b_2(LogMailFrom.class, "bcc");
        sendDate = new c<Long, Date>(LogMailFrom.class, "sendDate", true, new c.a_2() {
            @Override
            public h getTypeConverter(Class<?> modelClass) {
                // Casts the result of FlowManager.g for the model class to this table type and
                // reads its instance field, so the cast needs that result to be a
                // LogMailFrom_Table built with a config.
                return ((LogMailFrom_Table) FlowManager.g(modelClass)).global_typeConverterSqlDateConverter;
            }
        });
        subject = new b_2(LogMailFrom.class, "subject");
        annexCount = new b_2(LogMailFrom.class, "annexCount");
        fileJsons = new b_2(LogMailFrom.class, "fileJsons");
        ALL_COLUMN_PROPERTIES = new a_2[]{lmailId, mailType, email, uid, from, to, cc, bcc, sendDate, subject, annexCount, fileJsons};
    }

    public LogMailFrom_Table(com.raizlabs.android.dbflow.config.c config, com.raizlabs.android.dbflow.config.b_2 databaseHolder) {
        super(databaseHolder);
        // If the config registers a converter of another type for java.sql.Date, this cast throws
        // ClassCastException.
        this.global_typeConverterSqlDateConverter = (com.raizlabs.android.dbflow.b.g) config.getTypeConverterForClass(Date.class);
    }

    @Override
    public final Class<LogMailFrom> getModelClass() {
        return LogMailFrom.class;
    }

    @Override
    public final String getTableName() {
        // The backticks are part of the returned name and match how every SQL string below quotes
        // the table.
        return "`t_lmail`";
    }

    @Override
    public final LogMailFrom newInstance() {
        return new LogMailFrom();
    }

    @Override
    public final b_2 getProperty(String columnName) {
        // The case labels are backtick-quoted names, so columnName is compared through the value
        // c_2.b returns; any name that matches no label throws IllegalArgumentException.
        switch (c_2.b(columnName)) {
            case "`lmailId`":
                return lmailId;
            case "`mailType`":
                return mailType;
            case "`email`":
                return email;
            case "`uid`":
                return uid;
            case "`from`":
                return from;
            case "`to`":
                return to;
            case "`cc`":
                return cc;
            case "`bcc`":
                return bcc;
            case "`sendDate`":
                return sendDate;
            case "`subject`":
                return subject;
            case "`annexCount`":
                return annexCount;
            case "`fileJsons`":
                return fileJsons;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(LogMailFrom model, Number id) {
        // intValue narrows the id, so a value outside int range wraps instead of failing; the int
        // is then boxed into the Integer field.
        model.lmailId = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(LogMailFrom model) {
        // Returns the boxed field as it is, so a model with no key yields null.
        return model.lmailId;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "lmailId";
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, LogMailFrom model) {
        contentValues.put("`mailType`", Integer.valueOf(model.mailType));
        contentValues.put("`email`", model.email);
        contentValues.put("`uid`", model.uid);
        contentValues.put("`from`", model.from);
        contentValues.put("`to`", model.to);
        contentValues.put("`cc`", model.cc);
        contentValues.put("`bcc`", model.bcc);
        // A null sendDate is stored as SQL NULL and the converter is not called.
        contentValues.put("`sendDate`", model.sendDate != null ? this.global_typeConverterSqlDateConverter.a(model.sendDate) : null);
        contentValues.put("`subject`", model.subject);
        contentValues.put("`annexCount`", Integer.valueOf(model.annexCount));
        contentValues.put("`fileJsons`", model.fileJsons);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, LogMailFrom model) {
        // Puts the key first and reuses bindToInsertValues for the other eleven columns, so the
        // two methods cannot drift apart.
        contentValues.put("`lmailId`", model.lmailId);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.g databaseStatement, LogMailFrom model, int start) {
        // Every position is offset by start: with start 0 these fill the eleven placeholders of
        // getInsertStatementQuery, and with start 1 they fill positions 2 to 12 of
        // getCompiledStatementQuery.
        databaseStatement.a(start + 1, model.mailType);
        databaseStatement.b(start + 2, model.email);
        databaseStatement.b(start + 3, model.uid);
        databaseStatement.b(start + 4, model.from);
        databaseStatement.b(start + 5, model.to);
        databaseStatement.b(start + 6, model.cc);
        databaseStatement.b(start + 7, model.bcc);
        databaseStatement.b(start + 8, model.sendDate != null ? this.global_typeConverterSqlDateConverter.a(model.sendDate) : null);
        databaseStatement.b(start + 9, model.subject);
        databaseStatement.a(start + 10, model.annexCount);
        databaseStatement.b(start + 11, model.fileJsons);
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.g databaseStatement, LogMailFrom model) {
        // lmailId takes position 1, the first column of the compiled insert, and passing start 1
        // moves mailType to 2 and fileJsons to 12.
        databaseStatement.b(1, model.lmailId);
        bindToInsertStatement(databaseStatement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.f.b.g databaseStatement, LogMailFrom model) {
        // Positions 1 to 12 follow the SET list of getUpdateStatementQuery and position 13 fills
        // its WHERE clause, so lmailId is bound twice; reordering either side shifts every later
        // value.
        databaseStatement.b(1, model.lmailId);
        databaseStatement.a(2, model.mailType);
        databaseStatement.b(3, model.email);
        databaseStatement.b(4, model.uid);
        databaseStatement.b(5, model.from);
        databaseStatement.b(6, model.to);
        databaseStatement.b(7, model.cc);
        databaseStatement.b(8, model.bcc);
        databaseStatement.b(9, model.sendDate != null ? this.global_typeConverterSqlDateConverter.a(model.sendDate) : null);
        databaseStatement.b(10, model.subject);
        databaseStatement.a(11, model.annexCount);
        databaseStatement.b(12, model.fileJsons);
        databaseStatement.b(13, model.lmailId);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.f.b.g databaseStatement, LogMailFrom model) {
        // Binds only the key, the single placeholder of getDeleteStatementQuery.
        databaseStatement.b(1, model.lmailId);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `t_lmail`(`mailType`,`email`,`uid`,`from`,`to`,`cc`,`bcc`,`sendDate`,`subject`,`annexCount`,`fileJsons`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `t_lmail`(`lmailId`,`mailType`,`email`,`uid`,`from`,`to`,`cc`,`bcc`,`sendDate`,`subject`,`annexCount`,`fileJsons`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `t_lmail` SET `lmailId`=?,`mailType`=?,`email`=?,`uid`=?,`from`=?,`to`=?,`cc`=?,`bcc`=?,`sendDate`=?,`subject`=?,`annexCount`=?,`fileJsons`=? WHERE `lmailId`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `t_lmail` WHERE `lmailId`=?";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes a repeated run harmless, and the backticks let from and to serve as
        // column names even though both are SQL keywords.
        return "CREATE TABLE IF NOT EXISTS `t_lmail`(`lmailId` INTEGER PRIMARY KEY AUTOINCREMENT, `mailType` INTEGER, `email` TEXT, `uid` TEXT, `from` TEXT, `to` TEXT, `cc` TEXT, `bcc` TEXT, `sendDate` TEXT, `subject` TEXT, `annexCount` INTEGER, `fileJsons` TEXT)";
    }

    @Override
    public final void loadFromCursor(j cursor, LogMailFrom model) {
        model.lmailId = cursor.a("lmailId", (Integer) null);
        model.mailType = cursor.b("mailType");
        model.email = cursor.a("email");
        model.uid = cursor.a("uid");
        model.from = cursor.a("from");
        model.to = cursor.a("to");
        model.cc = cursor.a("cc");
        model.bcc = cursor.a("bcc");
        // An Android cursor returns -1 for a column it lacks, so a missing sendDate column and a
        // NULL value both hand null to the converter instead of calling getLong.
        int index_sendDate = cursor.getColumnIndex("sendDate");
        if (index_sendDate == -1 || cursor.isNull(index_sendDate)) {
            model.sendDate = this.global_typeConverterSqlDateConverter.a((Long) null);
        } else {
            model.sendDate = this.global_typeConverterSqlDateConverter.a(Long.valueOf(cursor.getLong(index_sendDate)));
        }
        model.subject = cursor.a("subject");
        model.annexCount = cursor.b("annexCount");
        model.fileJsons = cursor.a("fileJsons");
    }

    @Override
    public final boolean exists(LogMailFrom model, i wrapper) {
        // The test reduces to lmailId being non-null and at most zero: an lmailId of 0 or -5
        // returns false without building a query.
        if ((model.lmailId == null || model.lmailId.intValue() <= 0) && model.lmailId != null) {
            return false;
        }
        // Any other lmailId, such as 7 or null, reaches this chain, which receives the
        // getPrimaryConditionClause result and the given wrapper.
        return r.b().a(LogMailFrom.class).a(new q_2[]{getPrimaryConditionClause(model)}).b(wrapper);
    }

    @Override
    public final o getPrimaryConditionClause(LogMailFrom model) {
        // The clause is built from lmailId alone, and exists relies on it.
        o clause = o.i();
        clause.b(lmailId.a(model.lmailId));
        return clause;
    }
}
