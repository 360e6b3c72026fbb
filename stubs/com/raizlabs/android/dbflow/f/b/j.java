// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// FlowCursor under its obfuscated name.
package com.raizlabs.android.dbflow.f.b;

import android.database.Cursor;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public class j extends FlowCursor {

    public j(Cursor cursor) {
        super(cursor);
    }
}
