/*
 * Login state flags, 0 logged out and 1 logged in; UserLoginType is a source-only annotation.
 */
package com.lorrania.foreign.db.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 登陆状态
 */
public class LoginType{
    public static final int TYPE_LOGOUT = 0;//退出
    public static final int TYPE_LOGIN = 1;//登录

    @Retention(RetentionPolicy.SOURCE)
    public @interface UserLoginType{};
}
