/*
 * Int flags for a row's deleted state, 1 deleted and 0 not; DelType has SOURCE retention, so it
 * exists only at compile time.
 */
package com.lorrania.foreign.db.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 删除类型
 */
public class DeleteType{
    public static final int TYPE_DELETEED = 1;//删除
    public static final int TYPE_DELETE_NOT = 0;//未删除

    @Retention(RetentionPolicy.SOURCE)
    public @interface DelType{}
}
