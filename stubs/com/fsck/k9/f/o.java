// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Folder (obfuscated).
package com.fsck.k9.f;

public abstract class o {

    public abstract String getName();
}
