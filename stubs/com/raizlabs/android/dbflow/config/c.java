// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// DatabaseHolder, the registry of table adapters and type converters.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.b.h;
import com.raizlabs.android.dbflow.structure.RetrievalAdapter;

import java.util.HashMap;
import java.util.Map;

public class c {

    final Map<Class<?>, RetrievalAdapter<?>> adapters = new HashMap<>();
    private final Map<Class<?>, h> typeConverters = new HashMap<>();

    public c() {
        typeConverters.put(java.sql.Date.class, new com.raizlabs.android.dbflow.b.g());
    }

    public h getTypeConverterForClass(Class<?> type) {
        return typeConverters.get(type);
    }
}
