/*
 * Holds one EmailMsg reference, stored as given, in a public field.
 */
package com.lorrania.foreign.wrapper;

import com.lorrania.foreign.db.entity.EmailMsg;

public class EmailMsgSignal {
    public EmailMsg message;

    public EmailMsgSignal(EmailMsg message) {
        this.message = message;
    }
}
