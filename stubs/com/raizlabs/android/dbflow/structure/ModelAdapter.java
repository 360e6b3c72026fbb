// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// the adapter of a table: writes a model through the adapter's own SQL and binders, and tells the
// database's model notifier of each insert, update, delete and save.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.e.a.a.b_2;
import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

public abstract class ModelAdapter<T> extends RetrievalAdapter<T> {

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract String getTableName();

    public abstract b_2 getProperty(String columnName);

    public abstract void updateAutoIncrement(T model, Number id);

    public abstract Number getAutoIncrementingId(T model);

    public abstract String getAutoIncrementingColumnName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCreationQuery();

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public boolean exists(T model) {
        return exists(model, db());
    }

    public boolean save(T model) {
        return saveModel(model, db());
    }

    public boolean save(T model, DatabaseWrapper wrapper) {
        return saveModel(model, wrapper);
    }

    public long insert(T model) {
        return insertModel(model, db());
    }

    public long insert(T model, DatabaseWrapper wrapper) {
        return insertModel(model, wrapper);
    }

    public boolean update(T model) {
        return updateModel(model, db());
    }

    public boolean update(T model, DatabaseWrapper wrapper) {
        return updateModel(model, wrapper);
    }

    public boolean delete(T model) {
        return deleteModel(model, db());
    }

    public boolean delete(T model, DatabaseWrapper wrapper) {
        return deleteModel(model, wrapper);
    }

    // The list forms write each model without the adapters' cascades to related lists.
    public void saveAll(Collection<T> models) {
        saveAll(models, db());
    }

    public void saveAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            saveModel(model, wrapper);
        }
    }

    public void insertAll(Collection<T> models) {
        insertAll(models, db());
    }

    public void insertAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            insertModel(model, wrapper);
        }
    }

    public void updateAll(Collection<T> models) {
        updateAll(models, db());
    }

    public void updateAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            updateModel(model, wrapper);
        }
    }

    public void deleteAll(Collection<T> models) {
        deleteAll(models, db());
    }

    public void deleteAll(Collection<T> models, DatabaseWrapper wrapper) {
        for (T model : models) {
            deleteModel(model, wrapper);
        }
    }

    private DatabaseWrapper db() {
        return getDatabaseDefinition().getWritableDatabase();
    }

    private boolean saveModel(T model, DatabaseWrapper wrapper) {
        boolean saved = exists(model, wrapper) ? updateModel(model, wrapper) : insertModel(model, wrapper) > -1;
        if (saved) {
            notifyChange(model, BaseModel.Action.SAVE);
        }
        return saved;
    }

    private long insertModel(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                updateAutoIncrement(model, id);
                notifyChange(model, BaseModel.Action.INSERT);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    private boolean updateModel(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(statement, model);
            boolean updated = statement.executeUpdateDelete() > 0;
            if (updated) {
                notifyChange(model, BaseModel.Action.UPDATE);
            }
            return updated;
        } finally {
            statement.close();
        }
    }

    private boolean deleteModel(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            boolean deleted = statement.executeUpdateDelete() > 0;
            if (deleted) {
                notifyChange(model, BaseModel.Action.DELETE);
            }
            return deleted;
        } finally {
            statement.close();
        }
    }

    private void notifyChange(T model, BaseModel.Action action) {
        DirectModelNotifier notifier = getDatabaseDefinition().getModelNotifier();
        if (notifier != null) {
            notifier.notifyModelChanged(model, action);
        }
    }
}
