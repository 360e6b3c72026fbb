// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// DatabaseConfig and its builder (a_3): the database class and its model notifier.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.runtime.DirectModelNotifier;

public class a_2 {

    final Class<?> databaseClass;
    final DirectModelNotifier notifier;

    a_2(Class<?> databaseClass, DirectModelNotifier notifier) {
        this.databaseClass = databaseClass;
        this.notifier = notifier;
    }

    public static class a_3 {
        private final Class<?> databaseClass;
        private DirectModelNotifier notifier;

        public a_3(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        /** modelNotifier */
        public a_3 a(DirectModelNotifier notifier) {
            this.notifier = notifier;
            return this;
        }

        /** build */
        public a_2 a() {
            return new a_2(databaseClass, notifier);
        }
    }
}
