// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// DatabaseStatement under its obfuscated name.
package com.raizlabs.android.dbflow.f.b;

import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

public class g extends DatabaseStatement {

    public g(SQLiteStatement statement) {
        super(statement);
    }
}
