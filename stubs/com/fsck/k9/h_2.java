// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: K9 under its obfuscated name (thin); LorraniaApplication extends it.
package com.fsck.k9;

public class h_2 extends K9 {
}
