// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// a database: its tables, its SQLiteOpenHelper (tables created at first open) and its transactions.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.f.b.a.d;
import com.raizlabs.android.dbflow.f.b.i;
import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.RetrievalAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseDefinition {

    private final List<ModelAdapter<?>> modelAdapters = new ArrayList<>();
    private SQLiteOpenHelper helper;
    private i wrapper;
    private DirectModelNotifier notifier;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected void addModelAdapter(ModelAdapter<?> adapter, c holder) {
        modelAdapters.add(adapter);
        addQueryModelAdapter(adapter, holder);
    }

    protected void addQueryModelAdapter(RetrievalAdapter<?> adapter, c holder) {
        holder.adapters.put(adapter.getModelClass(), adapter);
    }

    void init(Context context, DirectModelNotifier notifier) {
        this.notifier = notifier;
        helper = new SQLiteOpenHelper(context, getDatabaseName() + ".db", null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ModelAdapter<?> adapter : modelAdapters) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    synchronized void close() {
        helper.close();
        wrapper = null;
    }

    public synchronized i getWritableDatabase() {
        if (wrapper == null) {
            wrapper = new i(helper.getWritableDatabase());
        }
        return wrapper;
    }

    public DirectModelNotifier getModelNotifier() {
        return notifier;
    }

    /** Runs the transaction on the calling thread; it commits only if it returns normally. */
    public void executeTransaction(d transaction) {
        i db = getWritableDatabase();
        db.getDatabase().beginTransaction();
        try {
            transaction.execute(db);
            db.getDatabase().setTransactionSuccessful();
        } finally {
            db.getDatabase().endTransaction();
        }
    }
}
