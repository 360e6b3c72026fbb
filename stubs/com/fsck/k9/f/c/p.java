// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: MimeUtility under its obfuscated name (thin).
package com.fsck.k9.f.c;

public class p extends com.fsck.k9.mail.internet.MimeUtility {
}
