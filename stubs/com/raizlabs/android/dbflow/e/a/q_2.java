// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// SQLOperator under its obfuscated name.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;

public interface q_2 extends SQLOperator {
}
