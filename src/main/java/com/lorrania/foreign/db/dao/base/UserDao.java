/*
 * Declares access to stored mail account users: lookup by user id, or by email in sync and
 * callback forms, the logged-in user list, the default user, save-or-update, delete and batch
 * update. The list passed to batchUpdateUser is marked @NonNull.
 */
package com.lorrania.foreign.db.dao.base;

import android.support.annotation.NonNull;

import com.lorrania.foreign.db.entity.User;
import com.raizlabs.android.dbflow.f.b.a.g;

import java.util.List;

public interface UserDao {






    /**
     * 根据userid查询User
     */
    User getUserByUserId(int userid);


    /**
     * 根据邮箱地址获取用户
     */
    void getUserByEmailAsync(String emailAddress, g.d userCallback);

    /**
     * Synchronous form of getUserByEmailAsync; it returns the User directly.
     */
    User getUserByEmail(String emailAddress);


    /**
     * 查询已登陆的账号人列表
     */
    void getLoginedUserListAsync(g.c userCallback);

    /**
     * 查询已登陆的账号人列表
     */
    List<User> getLoginedUserList();


    /**
     * 获取默认邮箱账号，默认邮箱账号，在邮箱账户列表有且只有一个
     */
    User getDefaultUser();





    /**
     * 登陆成功之后，就保存用户，如果用户存在，就更新用户数据
     */
    void saveOrUpdateUser(User user);


    /**
     * 登陆成功之后，就保存用户，如果用户存在，就更新用户数据
     */
    void saveOrUpdateUserAsync(User user);

    /**
     * 删除用户
     */
    void deleteUser(int userid);


    /**
     * 批量更新用户信息
     */
    void batchUpdateUser(@NonNull List<User> users);


}
