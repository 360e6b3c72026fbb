// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: QuotedTextMode, whether quoted text goes into a composed message.
package com.fsck.k9.message;

public enum QuotedTextMode {
    NONE, SHOW, HIDE
}
