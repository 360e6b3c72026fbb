// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// IProperty under its obfuscated name.
package com.raizlabs.android.dbflow.e.a.a;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public interface a_2 extends IProperty {
}
