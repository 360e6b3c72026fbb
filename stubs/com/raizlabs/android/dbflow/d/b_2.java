// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// the list type that BaseDao.getAll names; nothing builds one.
package com.raizlabs.android.dbflow.d;

public class b_2<T> {
}
