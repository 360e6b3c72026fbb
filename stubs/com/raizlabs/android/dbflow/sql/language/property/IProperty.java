// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// a column or expression as it is written in a query.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    String getQuery();
}
