// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: AttachmentInfoExtractor.
package com.fsck.k9.message.extractors;

import com.fsck.k9.f.v;
import com.fsck.k9.g.b_2;
import com.fsck.k9.g.m;

import java.util.ArrayList;
import java.util.List;

public class AttachmentInfoExtractor {
    private static final AttachmentInfoExtractor INSTANCE = new AttachmentInfoExtractor();

    public static AttachmentInfoExtractor getInstance() {
        return INSTANCE;
    }

    public List<b_2> extractAttachmentInfoForView(List<v> parts) {
        List<b_2> infos = new ArrayList<>();
        for (v part : parts) {
            if (part instanceof m) {
                m leaf = (m) part;
                infos.add(new b_2(leaf.getMimeType(), leaf.getDisplayName(), leaf.getSize(), leaf.getUri(), leaf.isAvailable(), leaf));
            }
        }
        return infos;
    }
}
