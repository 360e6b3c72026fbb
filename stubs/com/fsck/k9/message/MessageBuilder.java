// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessageBuilder: builds a MIME message (text and HTML alternatives,
// quoted text, attachments, reply headers) with Jakarta Mail on a worker thread and hands it to the
// callback there. A sent reply or forward sets its MessageReference's flag on the original.
package com.fsck.k9.message;

import android.app.PendingIntent;
import android.text.Html;
import android.text.TextUtils;

import com.fsck.k9.Account;
import com.fsck.k9.Identity;
import com.fsck.k9.K9;
import com.fsck.k9.Preferences;
import com.fsck.k9.activity.MessageReference;
import com.fsck.k9.activity.misc.Attachment;
import com.fsck.k9.controller.MessagingController;
import com.fsck.k9.mail.Address;
import com.fsck.k9.mail.MessagingException;
import com.fsck.k9.mail.internet.MimeMessage;
import com.fsck.k9.message.quote.InsertableHtmlContent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jakarta.mail.Message;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MailDateFormat;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.internet.MimeUtility;

public abstract class MessageBuilder {

    public interface Callback {
        void onMessageBuildSuccess(MimeMessage message, boolean isDraft);

        void onMessageBuildReturnPendingIntent(PendingIntent pendingIntent, int requestCode);

        void onMessageBuildCancel();

        void onMessageBuildException(MessagingException exception);
    }

    private String subject;
    private Date sentDate;
    private boolean hideTimeZone;
    private List<Address> to = new ArrayList<>();
    private List<Address> cc = new ArrayList<>();
    private List<Address> bcc = new ArrayList<>();
    private String inReplyTo;
    private String references;
    private boolean requestReadReceipt;
    private Identity identity;
    private SimpleMessageFormat messageFormat = SimpleMessageFormat.HTML;
    private String text = "";
    private List<Attachment> attachments = new ArrayList<>();
    private String signature;
    private boolean signatureBeforeQuotedText;
    private boolean identityChanged;
    private boolean signatureChanged;
    private int cursorPosition;
    private MessageReference messageReference;
    private boolean isDraft;
    private boolean isPgpInlineEnabled;
    private Account.QuoteStyle quoteStyle;
    private String quotedText;
    private QuotedTextMode quotedTextMode = QuotedTextMode.NONE;
    private InsertableHtmlContent quotedHtmlContent;
    private boolean replyAfterQuote;

    public MessageBuilder setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public MessageBuilder setSentDate(Date sentDate) {
        this.sentDate = sentDate;
        return this;
    }

    public MessageBuilder setHideTimeZone(boolean hideTimeZone) {
        this.hideTimeZone = hideTimeZone;
        return this;
    }

    public MessageBuilder setTo(List<Address> to) {
        this.to = to;
        return this;
    }

    public MessageBuilder setCc(List<Address> cc) {
        this.cc = cc;
        return this;
    }

    public MessageBuilder setBcc(List<Address> bcc) {
        this.bcc = bcc;
        return this;
    }

    public MessageBuilder setInReplyTo(String inReplyTo) {
        this.inReplyTo = inReplyTo;
        return this;
    }

    public MessageBuilder setReferences(String references) {
        this.references = references;
        return this;
    }

    public MessageBuilder setRequestReadReceipt(boolean requestReadReceipt) {
        this.requestReadReceipt = requestReadReceipt;
        return this;
    }

    public MessageBuilder setIdentity(Identity identity) {
        this.identity = identity;
        return this;
    }

    public MessageBuilder setMessageFormat(SimpleMessageFormat messageFormat) {
        this.messageFormat = messageFormat;
        return this;
    }

    public MessageBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public MessageBuilder setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
        return this;
    }

    public MessageBuilder setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public MessageBuilder setSignatureBeforeQuotedText(boolean signatureBeforeQuotedText) {
        this.signatureBeforeQuotedText = signatureBeforeQuotedText;
        return this;
    }

    public MessageBuilder setIdentityChanged(boolean identityChanged) {
        this.identityChanged = identityChanged;
        return this;
    }

    public MessageBuilder setSignatureChanged(boolean signatureChanged) {
        this.signatureChanged = signatureChanged;
        return this;
    }

    public MessageBuilder setCursorPosition(int cursorPosition) {
        this.cursorPosition = cursorPosition;
        return this;
    }

    public MessageBuilder setMessageReference(MessageReference messageReference) {
        this.messageReference = messageReference;
        return this;
    }

    public MessageBuilder setDraft(boolean isDraft) {
        this.isDraft = isDraft;
        return this;
    }

    public MessageBuilder setIsPgpInlineEnabled(boolean isPgpInlineEnabled) {
        this.isPgpInlineEnabled = isPgpInlineEnabled;
        return this;
    }

    public MessageBuilder setQuoteStyle(Account.QuoteStyle quoteStyle) {
        this.quoteStyle = quoteStyle;
        return this;
    }

    public MessageBuilder setQuotedText(String quotedText) {
        this.quotedText = quotedText;
        return this;
    }

    public MessageBuilder setQuotedTextMode(QuotedTextMode quotedTextMode) {
        this.quotedTextMode = quotedTextMode;
        return this;
    }

    public MessageBuilder setQuotedHtmlContent(InsertableHtmlContent quotedHtmlContent) {
        this.quotedHtmlContent = quotedHtmlContent;
        return this;
    }

    public MessageBuilder setReplyAfterQuote(boolean replyAfterQuote) {
        this.replyAfterQuote = replyAfterQuote;
        return this;
    }

    public void buildAsync(final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MimeMessage message;
                try {
                    message = new MimeMessage(build());
                } catch (Exception e) {
                    callback.onMessageBuildException(MessagingException.wrap(e));
                    return;
                }
                if (!isDraft && messageReference != null && messageReference.getFlag() != null) {
                    Account account = Preferences.getPreferences(K9.app).a(messageReference.getAccountUuid());
                    if (account != null) {
                        MessagingController.a(K9.app).a(account, messageReference.getFolderName(),
                                messageReference.d(), messageReference.getFlag(), true);
                    }
                }
                callback.onMessageBuildSuccess(message, isDraft);
            }
        }, "MessageBuilder").start();
    }

    private jakarta.mail.internet.MimeMessage build() throws Exception {
        jakarta.mail.internet.MimeMessage message = new jakarta.mail.internet.MimeMessage(MimeMessage.SESSION);
        InternetAddress from = new InternetAddress(identity.getEmail(),
                TextUtils.isEmpty(identity.getName()) ? null : identity.getName(), "UTF-8");
        message.setFrom(from);
        message.setRecipients(Message.RecipientType.TO, addresses(to));
        message.setRecipients(Message.RecipientType.CC, addresses(cc));
        message.setRecipients(Message.RecipientType.BCC, addresses(bcc));
        message.setSubject(subject, "UTF-8");
        Date date = sentDate != null ? sentDate : new Date();
        MailDateFormat format = new MailDateFormat();
        if (hideTimeZone) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        message.setHeader("Date", format.format(date));
        if (!TextUtils.isEmpty(inReplyTo)) {
            message.setHeader("In-Reply-To", inReplyTo);
        }
        if (!TextUtils.isEmpty(references)) {
            message.setHeader("References", references);
        }
        if (requestReadReceipt) {
            message.setHeader("Disposition-Notification-To", from.toString());
        }
        String sig = identity.getSignature() != null ? identity.getSignature() : signature;
        boolean quote = quotedTextMode == QuotedTextMode.SHOW;
        String plainQuote = quote && quotedText != null ? quotedText : "";
        String htmlQuote = quote && quotedHtmlContent != null ? quotedHtmlContent.toString() : "";
        String plain = compose(text, sig, plainQuote, "\n");
        String html = compose(TextUtils.htmlEncode(text).replace("\n", "<br/>"),
                sig == null ? null : TextUtils.htmlEncode(sig).replace("\n", "<br/>"), htmlQuote, "<br/>");

        MimeMultipart body = new MimeMultipart("alternative");
        MimeBodyPart plainPart = new MimeBodyPart();
        plainPart.setText(messageFormat == SimpleMessageFormat.HTML && plain.trim().isEmpty()
                ? Html.fromHtml(html).toString() : plain, "UTF-8");
        body.addBodyPart(plainPart);
        if (messageFormat == SimpleMessageFormat.HTML) {
            MimeBodyPart htmlPart = new MimeBodyPart();
            htmlPart.setText(html, "UTF-8", "html");
            body.addBodyPart(htmlPart);
        }
        if (attachments == null || attachments.isEmpty()) {
            message.setContent(body);
        } else {
            MimeMultipart mixed = new MimeMultipart("mixed");
            MimeBodyPart bodyPart = new MimeBodyPart();
            bodyPart.setContent(body);
            mixed.addBodyPart(bodyPart);
            for (Attachment attachment : attachments) {
                MimeBodyPart part = new MimeBodyPart();
                part.attachFile(new File(attachment.g), attachment.d, null);
                part.setFileName(MimeUtility.encodeText(attachment.e, "UTF-8", null));
                mixed.addBodyPart(part);
            }
            message.setContent(mixed);
        }
        message.saveChanges();
        return message;
    }

    private String compose(String text, String signature, String quoted, String newline) {
        String own = text + (signature == null ? "" : newline + signature);
        if (quoted.isEmpty()) {
            return own;
        }
        if (signature != null && signatureBeforeQuotedText) {
            own = text + newline + signature;
        }
        return replyAfterQuote ? quoted + newline + own : own + (own.isEmpty() ? "" : newline) + quoted;
    }

    private static InternetAddress[] addresses(List<Address> list) throws Exception {
        if (list == null) {
            return null;
        }
        InternetAddress[] out = new InternetAddress[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i).toInternetAddress();
        }
        return out.length == 0 ? null : out;
    }
}
