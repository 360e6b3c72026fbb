/*
 * Outcome of a setup step: status 0 means success; 1 means failure, with email, title and message
 * set.
 */
package com.lorrania.foreign.ui.login.setup;

import com.lorrania.foreign.db.entity.User;

public class SetupResult {
    public int status = 0;
    /**
     * 错误信息
     */
    public String message;
    /**
     * 错误标题
     */
    public String title;
    /**
     * 补充说明
     */
    public String note;

    public String email;

    public String password;


    public User user;
}
