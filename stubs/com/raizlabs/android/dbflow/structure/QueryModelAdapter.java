// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// the adapter of a query model, a class that only reads rows of a query.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public abstract class QueryModelAdapter<T> extends RetrievalAdapter<T> {

    public QueryModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }
}
