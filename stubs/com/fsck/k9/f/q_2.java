// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Message (obfuscated), with its RecipientType (a_2).
package com.fsck.k9.f;

public abstract class q_2 implements v {

    public enum a_2 {
        TO, CC, BCC
    }

    /**
     * The message's UID in its folder.
     */
    public abstract String b();

    /**
     * The folder holding the message; null before it is stored.
     */
    public abstract o c_();
}
