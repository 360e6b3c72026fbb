// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessageViewInfoExtractor (obfuscated): the HTML of a stored
// message (its HTML parts, else its plain text) and its attachments.
package com.fsck.k9.g;

import android.text.TextUtils;

import com.fsck.k9.f.c.i;
import com.fsck.k9.f.c.t;
import com.fsck.k9.f.v;
import com.fsck.k9.message.extractors.AttachmentInfoExtractor;
import com.fsck.k9.message.html.HtmlProcessor;

import java.util.ArrayList;
import java.util.List;

public class r {
    private static final r INSTANCE = new r();

    public static r a() {
        return INSTANCE;
    }

    public q_2 a(k message, Object annotations) {
        List<t> viewables = new ArrayList<>();
        List<v> attachments = new ArrayList<>();
        i.a(message, viewables, attachments);
        boolean hasHtml = false;
        for (t viewable : viewables) {
            hasHtml |= viewable.b();
        }
        StringBuilder html = new StringBuilder();
        for (t viewable : viewables) {
            if (viewable.b()) {
                html.append(viewable.a());
            } else if (!hasHtml) {
                html.append(TextUtils.htmlEncode(viewable.a()).replace("\n", "<br/>"));
            }
        }
        return new q_2(message, AttachmentInfoExtractor.getInstance().extractAttachmentInfoForView(attachments),
                HtmlProcessor.newInstance().processForDisplay(html.toString()));
    }
}
