package com.lorrania.foreign.wrapper;

import com.fsck.k9.MailMessage;

public class MailAccountParams {
    public MailMessage account;
    public String      folderName;
    public String      msgId;
    public String      frameMsgid;
    public int         sendStatus;

    /**
     * All values are stored as passed; sendStatus is not range-checked, and the fields stay public.
     */
    public MailAccountParams(MailMessage account,
                             String folderName,
                             String msgId,
                             String frameMsgid,
                             int sendStatus) {
        this.account = account;
        this.folderName = folderName;
        this.msgId = msgId;
        this.frameMsgid = frameMsgid;
        this.sendStatus = sendStatus;
    }
}
