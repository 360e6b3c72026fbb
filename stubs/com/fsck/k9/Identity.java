// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Identity, the name and address an account sends as.
package com.fsck.k9;

public class Identity {
    private final String name;
    private final String email;
    private final String signature;
    private boolean signatureUse;

    public Identity(String name, String email, String signature, boolean signatureUse) {
        this.name = name;
        this.email = email;
        this.signature = signature;
        this.signatureUse = signatureUse;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getSignature() {
        return signatureUse ? signature : null;
    }

    public void setSignatureUse(boolean signatureUse) {
        this.signatureUse = signatureUse;
    }
}
