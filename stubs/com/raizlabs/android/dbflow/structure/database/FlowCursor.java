// Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves:
// a cursor whose getters read a column by name and give a default when it is missing or NULL.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private boolean absent(int index) {
        return index == -1 || isNull(index);
    }

    public String getStringOrDefault(String column) {
        int index = getColumnIndex(column);
        return absent(index) ? null : getString(index);
    }

    public String getStringOrDefault(String column, String defValue) {
        int index = getColumnIndex(column);
        return absent(index) ? defValue : getString(index);
    }

    public Integer getIntOrDefault(String column, Integer defValue) {
        int index = getColumnIndex(column);
        return absent(index) ? defValue : Integer.valueOf(getInt(index));
    }

    public int getIntOrDefault(String column, int defValue) {
        int index = getColumnIndex(column);
        return absent(index) ? defValue : getInt(index);
    }

    public long getLongOrDefault(String column) {
        int index = getColumnIndex(column);
        return absent(index) ? 0L : getLong(index);
    }

    public String a(String column) {
        return getStringOrDefault(column);
    }

    public String a(String column, String defValue) {
        return getStringOrDefault(column, defValue);
    }

    public Integer a(String column, Integer defValue) {
        return getIntOrDefault(column, defValue);
    }

    public int a(String column, int defValue) {
        return getIntOrDefault(column, defValue);
    }

    public int b(String column) {
        return getIntOrDefault(column, 0);
    }

    public long c(String column) {
        return getLongOrDefault(column);
    }
}
