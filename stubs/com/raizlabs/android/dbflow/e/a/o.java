// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// OperatorGroup under its obfuscated name.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;

public class o extends OperatorGroup {

    /** clause */
    public static o i() {
        return new o();
    }
}
