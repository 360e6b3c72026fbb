// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MessageExtractor (obfuscated): splits a message's parts into text
// to show and attachments.
package com.fsck.k9.f.c;

import com.fsck.k9.f.v;
import com.fsck.k9.g.k;
import com.fsck.k9.g.m;

import java.util.List;

public class i {

    public static void a(v part, List<t> viewables, List<v> attachments) {
        if (part instanceof k) {
            for (m leaf : ((k) part).getParts()) {
                a(leaf, viewables, attachments);
            }
        } else if (part instanceof m) {
            m leaf = (m) part;
            if (leaf.isAttachment()) {
                attachments.add(leaf);
            } else {
                viewables.add(new t(leaf));
            }
        }
    }
}
