// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// the open SQLiteDatabase, handing out cursors and statements of the obfuscated types.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.f.b.g;
import com.raizlabs.android.dbflow.f.b.j;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public FlowCursor rawQuery(String query, String[] selectionArgs) {
        return new j(database.rawQuery(query, selectionArgs));
    }

    public void execSQL(String query, Object[] bindArgs) {
        database.execSQL(query, bindArgs);
    }

    public DatabaseStatement compileStatement(String query) {
        return new g(database.compileStatement(query));
    }
}
