/*
 * Account kind flags, 0 for a background account and 1 for the front-end default; UserStatsType is
 * source-only.
 */
package com.lorrania.foreign.db.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 是否是前台账户
 */
public class UserType {
    public static final int TYPE_BACKGROUND = 0;//后台账户
    public static final int TYPE_CURRENT_DEFAULT = 1;//前台账户

    @Retention(RetentionPolicy.SOURCE)
    public @interface UserStatsType{}
}
