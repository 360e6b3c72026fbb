package com.lorrania.foreign.widget.filemanager;

/**
 * The order of the file lists; newest first.
 */
public class FileSortHelper {

    public enum SortMethod {
        name, size, date, type
    }

    private final SortMethod mSort = SortMethod.date;

    public SortMethod getSortMethod() {
        return mSort;
    }
}
