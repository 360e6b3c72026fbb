// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// DatabaseWrapper under its obfuscated name.
package com.raizlabs.android.dbflow.f.b;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class i extends DatabaseWrapper {

    public i(SQLiteDatabase database) {
        super(database);
    }
}
