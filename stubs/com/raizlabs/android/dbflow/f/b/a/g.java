// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// QueryTransaction under its obfuscated name, with its result callbacks: c for a list, d for one
// model, b_2 for the cursor result.
package com.raizlabs.android.dbflow.f.b.a;

import com.raizlabs.android.dbflow.e.a.f;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

public class g<T> extends QueryTransaction<T> {

    public interface c<T> {
        void onListQueryResult(g transaction, List<T> tResult);
    }

    public interface d<T> {
        void a(g transaction, T tResult);
    }

    public interface b_2<T> {
        void onQueryResult(g<T> transaction, f<T> tResult);
    }
}
