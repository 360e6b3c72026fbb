package com.lorrania.foreign.db.util;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.a.h;
import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.f.b_2;

import java.util.List;

/**
 * Runs DBFlow transactions on a database class; async results reach the callback on the main thread.
 */
public class DBFlowUtil {

    public static void execTransactionAsync(Class<?> database, d transaction) {
        execTransactionAsync(database, transaction, null);
    }

    public static void execTransactionAsync(Class<?> database, d transaction, final DBCallback callback) {
        h async = new h(FlowManager.getDatabase(database), transaction);
        if (callback != null) {
            async.a(new h.c() {
                @Override
                public void onSuccess(h transaction) {
                    callback.onSucceed();
                }
            }).a(new h.b() {
                @Override
                public void onError(h transaction, Throwable error) {
                    callback.onFailed(error);
                }
            });
        }
        async.execute();
    }

    public static void execTransactionSync(Class<?> database, d transaction) {
        FlowManager.getDatabase(database).executeTransaction(transaction);
    }

    /**
     * One transaction that saves, inserts, updates or deletes every model, by OperationType.
     */
    public static <T extends b_2> d getTransaction(final List<T> models, @OperationType.TransactionType final int type) {
        return new d() {
            @Override
            public void execute(i databaseWrapper) {
                for (T model : models) {
                    if (type == OperationType.TYPE_INSERT) {
                        model.insert();
                    } else if (type == OperationType.TYPE_UPDATE) {
                        model.update();
                    } else if (type == OperationType.TYPE_DELETE) {
                        model.delete();
                    } else {
                        model.save();
                    }
                }
            }
        };
    }
}
