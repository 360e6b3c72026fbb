// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Message: a UID and, once stored, a folder.
package com.fsck.k9.mail;

import com.fsck.k9.f.o;
import com.fsck.k9.f.q_2;

public abstract class Message extends q_2 {
    private String uid;

    @Override
    public String b() {
        return uid;
    }

    public void b(String uid) {
        this.uid = uid;
    }

    @Override
    public o c_() {
        return null;
    }

    @Override
    public String a_() {
        return null;
    }
}
