/*
 * Pairs a title with a list of strings; the constructor takes the title before the list.
 */
package com.lorrania.foreign.wrapper;

import java.util.List;

public class TitledStringList {

    public List<String> items;

    public String title;

    public TitledStringList(String title,List<String> items) {
        this.items = items;
        this.title = title;
    }
}
