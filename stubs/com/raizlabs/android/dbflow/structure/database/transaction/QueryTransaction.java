// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// the transaction that runs an async query; QueryResultListCallback takes its list.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.f.b.a.g;

import java.util.List;

public class QueryTransaction<T> {

    public abstract static class QueryResultListCallback<T> implements g.c<T> {

        public abstract void onListQueryResult(QueryTransaction transaction, List<T> tResult);

        @Override
        public final void onListQueryResult(g transaction, List<T> tResult) {
            onListQueryResult((QueryTransaction) transaction, tResult);
        }
    }
}
