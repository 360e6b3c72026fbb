// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MimeMessage, a message held as a Jakarta Mail MimeMessage.
package com.fsck.k9.mail.internet;

import com.fsck.k9.f.q_2;
import com.fsck.k9.mail.Message;
import com.fsck.k9.mail.MessagingException;

import java.util.Date;
import java.util.Properties;

import jakarta.mail.Session;
import jakarta.mail.internet.InternetAddress;

public class MimeMessage extends Message {
    public static final Session SESSION = Session.getInstance(new Properties());

    protected jakarta.mail.internet.MimeMessage mime;

    public MimeMessage(jakarta.mail.internet.MimeMessage mime) {
        this.mime = mime;
    }

    public jakarta.mail.internet.MimeMessage getMimeMessage() {
        return mime;
    }

    /**
     * From.
     */
    public com.fsck.k9.f.a_2[] g() {
        try {
            return addresses(getMimeMessage().getFrom());
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        }
    }

    /**
     * Recipients of one kind.
     */
    public com.fsck.k9.f.a_2[] a(q_2.a_2 type) {
        try {
            jakarta.mail.Message.RecipientType t = type == q_2.a_2.TO ? jakarta.mail.Message.RecipientType.TO
                    : type == q_2.a_2.CC ? jakarta.mail.Message.RecipientType.CC : jakarta.mail.Message.RecipientType.BCC;
            return addresses(getMimeMessage().getRecipients(t));
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        }
    }

    /**
     * Subject.
     */
    public String b_() {
        try {
            return getMimeMessage().getSubject();
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        }
    }

    /**
     * Sent date; the time now when the message carries none.
     */
    public Date f() {
        try {
            Date date = getMimeMessage().getSentDate();
            return date != null ? date : new Date();
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        }
    }

    /**
     * All values of a header, empty when absent.
     */
    public String[] c(String name) {
        try {
            String[] values = getMimeMessage().getHeader(name);
            return values != null ? values : new String[0];
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        }
    }

    private static com.fsck.k9.f.a_2[] addresses(jakarta.mail.Address[] in) {
        if (in == null) {
            return new com.fsck.k9.f.a_2[0];
        }
        com.fsck.k9.f.a_2[] out = new com.fsck.k9.f.a_2[in.length];
        for (int i = 0; i < in.length; i++) {
            if (in[i] instanceof InternetAddress) {
                InternetAddress a = (InternetAddress) in[i];
                out[i] = new com.fsck.k9.f.a_2(String.valueOf(a.getAddress()), a.getPersonal());
            } else {
                out[i] = new com.fsck.k9.f.a_2(in[i].toString(), null);
            }
        }
        return out;
    }
}
