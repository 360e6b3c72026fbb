/*
 * Wraps one SessionUpdateRefence in a public field, stored as passed by the constructor.
 */
package com.lorrania.foreign.wrapper;

import com.lorrania.foreign.model.SessionUpdateRefence;

/**
 * Description: session更新
 */
public class SessionUpdateHolder {

    public SessionUpdateRefence reference;

    public SessionUpdateHolder(SessionUpdateRefence reference) {
        this.reference = reference;
    }

}
