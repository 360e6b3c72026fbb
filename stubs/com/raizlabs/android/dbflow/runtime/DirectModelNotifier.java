// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// the model notifier: tells the listeners registered for a table of each model written to it, on
// the writing thread.
package com.raizlabs.android.dbflow.runtime;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DirectModelNotifier {

    public interface ModelChangedListener<T> {
        void onModelChanged(T model, BaseModel.Action action);

        void onTableChanged(Class<?> table, BaseModel.Action action);
    }

    private final Map<Class<?>, List<ModelChangedListener>> listeners = new HashMap<>();

    DirectModelNotifier() {
    }

    public static DirectModelNotifier get() {
        return d.a();
    }

    public synchronized <T> void registerForModelChanges(Class<T> table, ModelChangedListener<T> listener) {
        List<ModelChangedListener> tableListeners = listeners.get(table);
        if (tableListeners == null) {
            tableListeners = new ArrayList<>();
            listeners.put(table, tableListeners);
        }
        if (!tableListeners.contains(listener)) {
            tableListeners.add(listener);
        }
    }

    public synchronized <T> void unregisterForModelChanges(Class<T> table, ModelChangedListener<T> listener) {
        List<ModelChangedListener> tableListeners = listeners.get(table);
        if (tableListeners != null) {
            tableListeners.remove(listener);
        }
    }

    private synchronized List<ModelChangedListener> listenersOf(Class<?> table) {
        List<ModelChangedListener> tableListeners = listeners.get(table);
        return tableListeners == null ? new ArrayList<ModelChangedListener>() : new ArrayList<>(tableListeners);
    }

    public <T> void notifyModelChanged(T model, BaseModel.Action action) {
        for (ModelChangedListener listener : listenersOf(model.getClass())) {
            listener.onModelChanged(model, action);
        }
    }

    public void notifyTableChanged(Class<?> table, BaseModel.Action action) {
        for (ModelChangedListener listener : listenersOf(table)) {
            listener.onTableChanged(table, action);
        }
    }
}
