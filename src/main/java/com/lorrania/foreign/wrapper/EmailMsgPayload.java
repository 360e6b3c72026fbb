/*
 * Holds one EmailMsg in a public field; same shape as EmailMsgHolder.
 */
package com.lorrania.foreign.wrapper;

import com.lorrania.foreign.db.entity.EmailMsg;

public class EmailMsgPayload {
    public EmailMsg message;

    public EmailMsgPayload(EmailMsg message) {
        this.message = message;
    }
}
