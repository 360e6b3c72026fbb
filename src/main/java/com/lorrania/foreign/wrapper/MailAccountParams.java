/*
 * Bundles a MailMessage, a folder name, old and new frameMsgid strings and an int send status into
 * one object, so they travel together as a single argument.
 */
package com.lorrania.foreign.wrapper;

import com.fsck.k9.MailMessage;

public class MailAccountParams {
    public MailMessage account;
    public String      folderName;
    /**
     * oldFrameMsgid and frameMsgid are separate fields, so a caller can pass both the previous and
     * the current id at once.
     */
    public String      oldFrameMsgid;
    public String      frameMsgid;
    public int         sendStatus;

    /**
     * All values are stored as passed; sendStatus is not range-checked, and the fields stay public.
     */
    public MailAccountParams(MailMessage account,
                             String folderName,
                             String oldFrameMsgid,
                             String frameMsgid,
                             int sendStatus) {
        this.account = account;
        this.folderName = folderName;
        this.oldFrameMsgid = oldFrameMsgid;
        this.frameMsgid = frameMsgid;
        this.sendStatus = sendStatus;
    }
}
