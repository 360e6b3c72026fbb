// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// QueryBuilder under its obfuscated name.
package com.raizlabs.android.dbflow.e;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class c_2 extends QueryBuilder {
}
