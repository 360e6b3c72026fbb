// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// FlowConfig and its builder (a_2): the context and the databases to open.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class d {

    final Context context;
    final List<com.raizlabs.android.dbflow.config.a_2> databaseConfigs;

    d(Context context, List<com.raizlabs.android.dbflow.config.a_2> databaseConfigs) {
        this.context = context;
        this.databaseConfigs = databaseConfigs;
    }

    public static class a_2 {
        private final Context context;
        private final List<com.raizlabs.android.dbflow.config.a_2> databaseConfigs = new ArrayList<>();

        public a_2(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** addDatabaseConfig */
        public a_2 a(com.raizlabs.android.dbflow.config.a_2 databaseConfig) {
            databaseConfigs.add(databaseConfig);
            return this;
        }

        /** build */
        public d a() {
            return new d(context, databaseConfigs);
        }
    }
}
