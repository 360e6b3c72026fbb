// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: SimpleMessageFormat, the format of a composed body.
package com.fsck.k9.message;

public enum SimpleMessageFormat {
    TEXT, HTML
}
