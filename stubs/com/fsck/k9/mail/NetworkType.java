// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: the network kinds an account's compression setting is kept for.
package com.fsck.k9.mail;

public enum NetworkType {
    WIFI, MOBILE, OTHER
}
