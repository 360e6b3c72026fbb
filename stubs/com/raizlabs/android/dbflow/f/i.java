// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// QueryModelAdapter under its obfuscated name, loading through the obfuscated cursor (b.j).
package com.raizlabs.android.dbflow.f;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class i<T> extends QueryModelAdapter<T> {

    public i(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract void loadFromCursor(j cursor, T model);

    @Override
    public final void loadFromCursor(FlowCursor cursor, T model) {
        loadFromCursor((j) cursor, model);
    }
}
