package com.lorrania.foreign.wrapper;

import com.fsck.k9.MailMessage;

public class MailAccountParams {
    public MailMessage account;
    public String      label;
    public String      detail;
    public String      host;
    public int         port;

    /**
     * All values are stored as passed; the port is not range-checked, and the fields stay public.
     */
    public MailAccountParams(MailMessage account,
                             String label,
                             String detail,
                             String host,
                             int port) {
        this.account = account;
        this.label = label;
        this.detail = detail;
        this.host = host;
        this.port = port;
    }
}
