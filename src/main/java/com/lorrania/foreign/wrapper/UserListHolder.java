/*
 * Holds a List of User by reference, without copying it.
 */
package com.lorrania.foreign.wrapper;

import com.lorrania.foreign.db.entity.User;

import java.util.List;

public class UserListHolder {

    public List<User> users;

    public UserListHolder(List<User> users) {
        this.users = users;
    }
}
