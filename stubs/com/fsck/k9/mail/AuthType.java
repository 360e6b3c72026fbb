// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: how the account signs in. A class with constants rather than an enum, so that the
// obfuscated name (f.b_2) can stand where an AuthType is expected.
package com.fsck.k9.mail;

public class AuthType {
    public static final AuthType PLAIN = new AuthType("PLAIN");
    public static final AuthType XOAUTH2 = new AuthType("XOAUTH2");

    private final String name;

    protected AuthType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public static AuthType valueOf(String name) {
        return XOAUTH2.name.equals(name) ? XOAUTH2 : PLAIN;
    }
}
