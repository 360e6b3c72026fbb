// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: gives an account's outgoing transport.
package com.fsck.k9.mail;

import android.content.Context;

import com.fsck.k9.Account;

public class TransportProvider {
    private static final TransportProvider INSTANCE = new TransportProvider();

    public static TransportProvider getInstance() {
        return INSTANCE;
    }

    public Transport getTransport(Context context, Account account) {
        return new Transport(ServerSettings.fromUri(account.getTransportUri()));
    }
}
