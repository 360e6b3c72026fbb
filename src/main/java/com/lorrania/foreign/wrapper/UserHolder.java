/*
 * Wraps one User entity in a public, mutable field.
 */
package com.lorrania.foreign.wrapper;

import com.lorrania.foreign.db.entity.User;

public class UserHolder {

    public User user;

    public UserHolder(User user) {
        this.user = user;
    }
}
