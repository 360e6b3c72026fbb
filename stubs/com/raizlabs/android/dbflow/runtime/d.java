// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// DirectModelNotifier under its obfuscated name: a() is the one notifier, a/b register and
// unregister a listener (b_2) that takes the obfuscated action type.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class d extends DirectModelNotifier {

    private static final d INSTANCE = new d();

    public interface b_2<T> extends ModelChangedListener<T> {
        void a(T model, com.raizlabs.android.dbflow.f.b_2.a_2 action);

        void a(Class<?> table, com.raizlabs.android.dbflow.f.b_2.a_2 action);

        @Override
        default void onModelChanged(T model, BaseModel.Action action) {
            a(model, com.raizlabs.android.dbflow.f.b_2.a_2.valueOf(action.name()));
        }

        @Override
        default void onTableChanged(Class<?> table, BaseModel.Action action) {
            a(table, com.raizlabs.android.dbflow.f.b_2.a_2.valueOf(action.name()));
        }
    }

    private d() {
    }

    public static d a() {
        return INSTANCE;
    }

    public <T> void a(Class<T> table, b_2<T> listener) {
        registerForModelChanges(table, listener);
    }

    public <T> void b(Class<T> table, b_2<T> listener) {
        unregisterForModelChanges(table, listener);
    }
}
