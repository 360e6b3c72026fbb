// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: AuthType under its obfuscated name (thin).
package com.fsck.k9.f;

public class b_2 extends com.fsck.k9.mail.AuthType {
    public static final b_2 PLAIN = new b_2("PLAIN");

    private b_2(String name) {
        super(name);
    }
}
