/*
 * Wraps one MsgReadRefence in a public field, stored as passed.
 */
package com.lorrania.foreign.wrapper;

import com.lorrania.foreign.model.MsgReadRefence;

public class MsgReadHolder {

    public MsgReadRefence reference;

    public MsgReadHolder(MsgReadRefence reference) {
        this.reference = reference;
    }
}
