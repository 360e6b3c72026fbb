/*
 * Wraps one EmailMsg in a public field set by the constructor.
 */
package com.lorrania.foreign.wrapper;

import com.lorrania.foreign.db.entity.EmailMsg;

public class EmailMsgHolder {

    public EmailMsg message;

    public EmailMsgHolder(EmailMsg message) {
        this.message = message;
    }
}
