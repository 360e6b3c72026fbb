// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: Flag (obfuscated), the flag set the engine keeps; server() gives the IMAP flag
// (FORWARDED is the $Forwarded keyword; X_DOWNLOADED_FULL stays on the device).
package com.fsck.k9.f;

import jakarta.mail.Flags;

public enum n {
    DELETED, SEEN, ANSWERED, FLAGGED, FORWARDED, X_DOWNLOADED_FULL;

    public Flags server() {
        switch (this) {
            case DELETED: return new Flags(Flags.Flag.DELETED);
            case SEEN: return new Flags(Flags.Flag.SEEN);
            case ANSWERED: return new Flags(Flags.Flag.ANSWERED);
            case FLAGGED: return new Flags(Flags.Flag.FLAGGED);
            case FORWARDED: return new Flags("$Forwarded");
            default: return null;
        }
    }
}
