// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// TypeConverter, the base of the column type converters.
package com.raizlabs.android.dbflow.b;

public abstract class h {
}
