// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: ActivityListener, the listener base a screen extends.
package com.fsck.k9.activity;

public class ActivityListener extends com.fsck.k9.b.h {
}
