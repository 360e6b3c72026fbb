// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// ITransaction, the work a transaction runs.
package com.raizlabs.android.dbflow.f.b.a;

import com.raizlabs.android.dbflow.f.b.i;

public interface d {
    void execute(i databaseWrapper);
}
