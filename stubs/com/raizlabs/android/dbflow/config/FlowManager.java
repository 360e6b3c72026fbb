// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// holds the databases and table adapters, over android.database.sqlite.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.RetrievalAdapter;

import java.util.HashMap;
import java.util.Map;

public class FlowManager {

    private static c holder = new c();
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    /** init: builds each configured database from its generated definition, {db class}_Database. */
    public static synchronized void a(d config) {
        for (DatabaseDefinition old : databases.values()) {
            old.close();
        }
        databases.clear();
        holder = new c();
        for (a_2 dbConfig : config.databaseConfigs) {
            try {
                DatabaseDefinition definition = (DatabaseDefinition) Class.forName(dbConfig.databaseClass.getName() + "_Database")
                        .getConstructor(c.class).newInstance(holder);
                definition.init(config.context, dbConfig.notifier);
                databases.put(dbConfig.databaseClass, definition);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No generated database for " + dbConfig.databaseClass, e);
            }
        }
    }

    /** The quoted table name of a model class. */
    public static String a(Class<?> table) {
        return h(table).getTableName();
    }

    public static String getTableName(Class<?> table) {
        return a(table);
    }

    public static <T> ModelAdapter<T> g(Class<T> table) {
        return h(table);
    }

    /** The model adapter of a table class. */
    public static <T> ModelAdapter<T> h(Class<T> table) {
        return (ModelAdapter<T>) getRetrievalAdapter(table);
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition definition = databases.get(databaseClass);
        if (definition == null) {
            throw new IllegalStateException("Database " + databaseClass + " is not initialised");
        }
        return definition;
    }

    public static synchronized <T> RetrievalAdapter<T> getRetrievalAdapter(Class<T> modelClass) {
        RetrievalAdapter<T> adapter = (RetrievalAdapter<T>) holder.adapters.get(modelClass);
        if (adapter == null) {
            throw new IllegalStateException("No table or query model registered for " + modelClass);
        }
        return adapter;
    }
}
