// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: the outgoing (SMTP) connection of an account, over Jakarta Mail.
package com.fsck.k9.mail;

import jakarta.mail.Session;

public class Transport {
    private final ServerSettings settings;
    private jakarta.mail.Transport transport;

    public Transport(ServerSettings settings) {
        this.settings = settings;
    }

    public static String createTransportUri(ServerSettings server) {
        return server.toUri();
    }

    public void open() {
        try {
            Session session = settings.newSession();
            transport = session.getTransport(settings.protocol());
            transport.connect(settings.host, settings.port, settings.username, settings.password);
        } catch (Exception e) {
            transport = null;
            throw MessagingException.wrap(e);
        }
    }

    public void sendMessage(jakarta.mail.Message message) {
        if (transport == null) {
            open();
        }
        try {
            transport.sendMessage(message, message.getAllRecipients());
        } catch (Exception e) {
            throw MessagingException.wrap(e);
        }
    }

    public void close() {
        if (transport != null) {
            try {
                transport.close();
            } catch (Exception ignored) {
            }
            transport = null;
        }
    }
}
