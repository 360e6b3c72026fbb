// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Address under its obfuscated name (thin).
package com.fsck.k9.f;

public class a_2 extends com.fsck.k9.mail.Address {

    public a_2(String address, String personal) {
        super(address, personal);
    }
}
