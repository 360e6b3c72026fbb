/*
 * Row holder for MindSuffix_Table: a nullable id and two strings.
 */
package com.lorrania.foreign.db.entity;

import com.raizlabs.android.dbflow.f.b_2;

public class MindSuffix extends b_2 {
    public Integer id;
    public String email;
    public String suffix;
}
