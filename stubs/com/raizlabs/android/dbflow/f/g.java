// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// ModelAdapter under its obfuscated name, whose generated tables bind through the obfuscated
// statement (b.g), cursor (b.j) and wrapper (b.i) types.
package com.raizlabs.android.dbflow.f;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.f.b.j;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class g<T> extends ModelAdapter<T> {

    public g(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract void bindToInsertStatement(com.raizlabs.android.dbflow.f.b.g statement, T model, int start);

    public abstract void bindToStatement(com.raizlabs.android.dbflow.f.b.g statement, T model);

    public abstract void bindToUpdateStatement(com.raizlabs.android.dbflow.f.b.g statement, T model);

    public abstract void bindToDeleteStatement(com.raizlabs.android.dbflow.f.b.g statement, T model);

    public abstract void loadFromCursor(j cursor, T model);

    public abstract boolean exists(T model, i wrapper);

    // The wrapper, statement and cursor instances are always the obfuscated subclasses.
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, T model, int start) {
        bindToInsertStatement((com.raizlabs.android.dbflow.f.b.g) statement, model, start);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, T model) {
        bindToStatement((com.raizlabs.android.dbflow.f.b.g) statement, model);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, T model) {
        bindToUpdateStatement((com.raizlabs.android.dbflow.f.b.g) statement, model);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, T model) {
        bindToDeleteStatement((com.raizlabs.android.dbflow.f.b.g) statement, model);
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, T model) {
        loadFromCursor((j) cursor, model);
    }

    @Override
    public final boolean exists(T model, DatabaseWrapper wrapper) {
        return exists(model, (i) wrapper);
    }

    public boolean save(T model, i wrapper) {
        return super.save(model, wrapper);
    }

    public long insert(T model, i wrapper) {
        return super.insert(model, wrapper);
    }

    public boolean update(T model, i wrapper) {
        return super.update(model, wrapper);
    }

    public boolean delete(T model, i wrapper) {
        return super.delete(model, wrapper);
    }
}
