// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: CheckDirection (obfuscated): which server settings a check is for.
package com.fsck.k9.d;

public enum a_2 {
    INCOMING, OUTGOING
}
