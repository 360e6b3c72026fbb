// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// runs a query on the transaction queue and hands its results (list c, single d, cursor b_2) and
// its success (h.c) to the main thread; without result callbacks it executes the statement.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.e.a.f;
import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.a.g;
import com.raizlabs.android.dbflow.f.b.a.h;
import com.raizlabs.android.dbflow.f.b.i;

import java.util.List;

public class AsyncQuery<T> {

    private final BaseModelQueriable<T> query;
    private g.c<T> listCallback;
    private g.d<T> singleCallback;
    private g.b_2<T> resultCallback;
    private h.c success;

    AsyncQuery(BaseModelQueriable<T> query) {
        this.query = query;
    }

    public AsyncQuery<T> a(g.c<T> callback) {
        listCallback = callback;
        return this;
    }

    public AsyncQuery<T> a(g.d<T> callback) {
        singleCallback = callback;
        return this;
    }

    public AsyncQuery<T> a(g.b_2<T> callback) {
        resultCallback = callback;
        return this;
    }

    public AsyncQuery<T> a(h.c callback) {
        success = callback;
        return this;
    }

    /** execute */
    public void b() {
        final g<T> transaction = new g<T>();
        new h(query.database(), new d() {
            @Override
            public void execute(i databaseWrapper) {
                if (listCallback == null && singleCallback == null && resultCallback == null) {
                    query.j();
                }
                if (listCallback != null) {
                    final List<T> models = query.d();
                    h.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            listCallback.onListQueryResult(transaction, models);
                        }
                    });
                }
                if (singleCallback != null) {
                    final T model = query.e();
                    h.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            singleCallback.a(transaction, model);
                        }
                    });
                }
                if (resultCallback != null) {
                    final f<T> result = new f<T>(query.query());
                    h.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                resultCallback.onQueryResult(transaction, result);
                            } finally {
                                result.close();
                            }
                        }
                    });
                }
            }
        }).a(success).execute();
    }
}
