/*
 * Maps Folder objects to the `t_folder` table: static column properties, SQL text for creating,
 * inserting, updating and deleting rows, and methods that copy Folder fields into ContentValues or
 * statement slots and read them back from a cursor. The binders build on each other:
 * bindToContentValues and bindToStatement add folderid and then reuse the insert-only binders, the
 * latter with a shifted slot offset. Each write and delete override first handles the Folder row
 * through the superclass. It then passes the folder's EmailMsg list, when non-null, to the
 * matching bulk call for EmailMsg.class, and the overloads that take a wrapper forward that same
 * wrapper.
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

public final class Folder_Table extends g<Folder> {
    public static final b_2<Integer> folderid = new b_2<>(Folder.class, "folderid");
    public static final b_2<String> frameFolderid = new b_2<>(Folder.class, "frameFolderid");
    public static final b_2<String> folderName = new b_2<>(Folder.class, "folderName");
    public static final b_2<Integer> userid = new b_2<>(Folder.class, "userid");
    public static final b_2<Integer> operationType = new b_2<>(Folder.class, "operationType");
    /**
     * The properties are listed in the same order as the columns in getCreationQuery and
     * getCompiledStatementQuery.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{folderid, frameFolderid, folderName, userid, operationType};

    public Folder_Table(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Folder> getModelClass() {
        return Folder.class;
    }

    @Override
    public final String getTableName() {
        return "`t_folder`";
    }

    @Override
    public final Folder newInstance() {
        return new Folder();
    }

    @Override
    public final b_2 getProperty(String columnName) {
        // The cases are backtick-quoted, so a name matches only in the form c_2.b returns. An
        // unknown column throws IllegalArgumentException rather than returning null.
        switch (c_2.b(columnName)) {
            case "`folderid`":
                return folderid;
            case "`frameFolderid`":
                return frameFolderid;
            case "`folderName`":
                return folderName;
            case "`userid`":
                return userid;
            case "`operationType`":
                return operationType;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(Folder folder, Number number) {
        // Number.intValue narrows the supplied id to int, the type held by folderid. Ids inside
        // int range are stored unchanged.
        folder.folderid = number.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(Folder folder) {
        // Returns the boxed Integer as is, so a Folder whose folderid is null yields null here.
        return folder.folderid;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "folderid";
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Folder folder) {
        // Only the four non-key columns are put, matching getInsertStatementQuery, which also
        // omits folderid.
        contentValues.put("`frameFolderid`", folder.frameFolderid);
        contentValues.put("`folderName`", folder.folderName);
        contentValues.put("`userid`", folder.userid);
        contentValues.put("`operationType`", folder.operationType);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Folder folder) {
        contentValues.put("`folderid`", folder.folderid);
        bindToInsertValues(contentValues, folder);
    }

    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.g statement, Folder folder, int i) {
        // Slots are offset by i. With i = 0 the values fill slots 1 to 4 of
        // getInsertStatementQuery. With i = 1, as bindToStatement passes, they fill slots 2 to 5
        // after folderid.
        statement.b(i + 1, folder.frameFolderid);
        statement.b(i + 2, folder.folderName);
        statement.b(i + 3, folder.userid);
        statement.b(i + 4, folder.operationType);
    }

    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.f.b.g statement, Folder folder) {
        // Slot 1 takes folderid and the offset of 1 shifts the remaining fields to slots 2 to 5,
        // matching the five placeholders of getCompiledStatementQuery.
        statement.b(1, folder.folderid);
        bindToInsertStatement(statement, folder, 1);
    }

    @Override
    public final void bindToUpdateStatement(com.raizlabs.android.dbflow.f.b.g statement, Folder folder) {
        // Slots 1 to 5 fill the SET list in column order and slot 6 fills the WHERE clause. Both
        // read the same folderid field, so the key is written back unchanged and the row with that
        // key is the one targeted.
        statement.b(1, folder.folderid);
        statement.b(2, folder.frameFolderid);
        statement.b(3, folder.folderName);
        statement.b(4, folder.userid);
        statement.b(5, folder.operationType);
        statement.b(6, folder.folderid);
    }

    @Override
    public final void bindToDeleteStatement(com.raizlabs.android.dbflow.f.b.g statement, Folder folder) {
        // The single slot matches the one placeholder in getDeleteStatementQuery.
        statement.b(1, folder.folderid);
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `t_folder`(`frameFolderid`,`folderName`,`userid`,`operationType`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `t_folder`(`folderid`,`frameFolderid`,`folderName`,`userid`,`operationType`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `t_folder` SET `folderid`=?,`frameFolderid`=?,`folderName`=?,`userid`=?,`operationType`=? WHERE `folderid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `t_folder` WHERE `folderid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // folderid is the only constrained column; the other four columns accept NULL and repeated
        // values.
        return "CREATE TABLE IF NOT EXISTS `t_folder`(`folderid` INTEGER PRIMARY KEY AUTOINCREMENT, `frameFolderid` TEXT, `folderName` TEXT, `userid` INTEGER, `operationType` INTEGER)";
    }

    @Override
    public final void loadFromCursor(j cursor, Folder folder) {
        // Each (Integer) null cast selects the Integer overload of cursor.a for the integer
        // columns, while the two text columns use the one-argument overload.
        folder.folderid = cursor.a("folderid", (Integer) null);
        folder.frameFolderid = cursor.a("frameFolderid");
        folder.folderName = cursor.a("folderName");
        folder.userid = cursor.a("userid", (Integer) null);
        folder.operationType = cursor.a("operationType", (Integer) null);
    }

    @Override
    public final boolean exists(Folder folder, i wrapper) {
        // Returns false without reaching the r chain only when folderid is non-null and not
        // positive. For example, folderid 0 or -3 gives false, while null or 7 falls through to
        // the chain built from getPrimaryConditionClause and the wrapper.
        return (folder.folderid != null && folder.folderid.intValue() > 0 || folder.folderid == null) && r.b().a(Folder.class).a(new q_2[]{getPrimaryConditionClause(folder)}).b(wrapper);
    }

    @Override
    public final o getPrimaryConditionClause(Folder folder) {
        // Adds one condition pairing the folderid property with this folder's folderid; exists
        // depends on this clause.
        o clause = o.i();
        clause.b(folderid.a(folder.folderid));
        return clause;
    }

    @Override
    public final boolean delete(Folder folder) {
        // The Folder row is handled by the superclass before its EmailMsg list. getEmailMsgList is
        // called once for the null test and again for the argument.
        boolean delete = super.delete(folder);
        if (folder.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).deleteAll(folder.getEmailMsgList());
        }
        // The cached EmailMsg list is cleared even when it was null or the row delete returned
        // false.
        folder.emailMsgList = null;
        return delete;
    }

    @Override
    public final boolean delete(Folder folder, i wrapper) {
        boolean delete = super.delete(folder, wrapper);
        if (folder.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).deleteAll(folder.getEmailMsgList(), wrapper);
        }
        folder.emailMsgList = null;
        return delete;
    }

    @Override
    public final boolean save(Folder folder) {
        // The result reflects only the Folder row; the outcome of saveAll on the EmailMsg list is
        // not returned.
        boolean save = super.save(folder);
        if (folder.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).saveAll(folder.getEmailMsgList());
        }
        return save;
    }

    @Override
    public final long insert(Folder folder) {
        // The returned value is the superclass insert result for the Folder row alone, whatever
        // insertAll does with the children.
        long insert = super.insert(folder);
        if (folder.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).insertAll(folder.getEmailMsgList());
        }
        return insert;
    }

    @Override
    public final boolean update(Folder folder) {
        boolean update = super.update(folder);
        if (folder.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).updateAll(folder.getEmailMsgList());
        }
        return update;
    }

    @Override
    public final boolean save(Folder folder, i wrapper) {
        // Same order as save(Folder), with the one wrapper passed to both the Folder call and the
        // EmailMsg call.
        boolean save = super.save(folder, wrapper);
        if (folder.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).saveAll(folder.getEmailMsgList(), wrapper);
        }
        return save;
    }

    @Override
    public final long insert(Folder folder, i wrapper) {
        long insert = super.insert(folder, wrapper);
        if (folder.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).insertAll(folder.getEmailMsgList(), wrapper);
        }
        return insert;
    }

    @Override
    public final boolean update(Folder folder, i wrapper) {
        boolean update = super.update(folder, wrapper);
        if (folder.getEmailMsgList() != null) {
            FlowManager.h(EmailMsg.class).updateAll(folder.getEmailMsgList(), wrapper);
        }
        return update;
    }
}
