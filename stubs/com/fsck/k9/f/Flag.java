// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: a message flag, as K9DaoImpl names it; the engine works with f.n (same names).
package com.fsck.k9.f;

public enum Flag {
    DELETED, SEEN, ANSWERED, FLAGGED, FORWARDED, X_DOWNLOADED_FULL
}
