// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// a compiled SQLiteStatement with the binders the generated adapters call (plain and obfuscated).
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class DatabaseStatement {

    private final SQLiteStatement statement;

    public DatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public void bindNumber(int index, Number value) {
        statement.bindLong(index, value.longValue());
    }

    public void bindStringOrNull(int index, String value) {
        if (value != null) {
            statement.bindString(index, value);
        } else {
            statement.bindNull(index);
        }
    }

    public void bindNumberOrNull(int index, Number value) {
        if (value != null) {
            statement.bindLong(index, value.longValue());
        } else {
            statement.bindNull(index);
        }
    }

    /** bindNull */
    public void a(int index) {
        bindNull(index);
    }

    /** bindLong */
    public void a(int index, long value) {
        bindLong(index, value);
    }

    /** bindString */
    public void a(int index, String value) {
        bindString(index, value);
    }

    /** bindStringOrNull */
    public void b(int index, String value) {
        bindStringOrNull(index, value);
    }

    /** bindNumberOrNull */
    public void b(int index, Number value) {
        bindNumberOrNull(index, value);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void close() {
        statement.close();
    }
}
