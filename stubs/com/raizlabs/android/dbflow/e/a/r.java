// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// SQLite under its obfuscated name.
package com.raizlabs.android.dbflow.e.a;

import com.raizlabs.android.dbflow.sql.language.SQLite;

public class r extends SQLite {
}
