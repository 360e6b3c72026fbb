// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: one server's settings; toUri()/fromUri() keep them in the
// account as a URI (type[+tls+|+ssl+]://auth:user:password@host:port) and newSession() opens a Jakarta Mail session.
package com.fsck.k9.mail;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Properties;

import jakarta.mail.Session;

public class ServerSettings {

    public enum Type {
        IMAP, POP3, WebDAV, SMTP
    }

    public final Type type;
    public final String host;
    public final int port;
    public final ConnectionSecurity connectionSecurity;
    public final AuthType authenticationType;
    public final String username;
    public final String password;
    public final String clientCertificateAlias;

    public ServerSettings(Type type, String host, int port, ConnectionSecurity connectionSecurity,
                          AuthType authenticationType, String username, String password, String clientCertificateAlias) {
        this.type = type;
        this.host = host;
        this.port = port;
        this.connectionSecurity = connectionSecurity;
        this.authenticationType = authenticationType;
        this.username = username;
        this.password = password;
        this.clientCertificateAlias = clientCertificateAlias;
    }

    public String toUri() {
        String security = connectionSecurity == ConnectionSecurity.SSL_TLS_REQUIRED ? "+ssl+"
                : connectionSecurity == ConnectionSecurity.STARTTLS_REQUIRED ? "+tls+" : "";
        return type.name().toLowerCase(Locale.US) + security + "://" + authenticationType.name() + ":"
                + encode(username) + ":" + encode(password) + "@" + host + ":" + port;
    }

    public static ServerSettings fromUri(String uri) {
        if (uri == null || !uri.contains("://")) {
            throw new com.fsck.k9.f.MessagingException("No server settings");
        }
        String scheme = uri.substring(0, uri.indexOf("://"));
        String rest = uri.substring(scheme.length() + 3);
        int at = rest.lastIndexOf('@');
        String[] user = rest.substring(0, at).split(":", -1);
        String hostPort = rest.substring(at + 1);
        int colon = hostPort.lastIndexOf(':');
        Type type = Type.IMAP;
        for (Type t : Type.values()) {
            if (scheme.startsWith(t.name().toLowerCase(Locale.US))) {
                type = t;
            }
        }
        ConnectionSecurity security = scheme.endsWith("+ssl+") ? ConnectionSecurity.SSL_TLS_REQUIRED
                : scheme.endsWith("+tls+") ? ConnectionSecurity.STARTTLS_REQUIRED : ConnectionSecurity.NONE;
        return new ServerSettings(type, hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1)),
                security, AuthType.valueOf(user[0]), decode(user[1]), decode(user[2]), null);
    }

    /**
     * The Jakarta Mail protocol name: imap, imaps, pop3, pop3s, smtp or smtps.
     */
    public String protocol() {
        String base = type == Type.SMTP ? "smtp" : type == Type.POP3 ? "pop3" : "imap";
        return connectionSecurity == ConnectionSecurity.SSL_TLS_REQUIRED ? base + "s" : base;
    }

    public Session newSession() {
        if (type == Type.WebDAV) {
            throw new com.fsck.k9.f.MessagingException("WebDAV (Exchange) servers are not supported");
        }
        String p = "mail." + protocol() + ".";
        Properties props = new Properties();
        props.put(p + "host", host);
        props.put(p + "port", String.valueOf(port));
        props.put(p + "connectiontimeout", "30000");
        props.put(p + "timeout", "60000");
        if (type == Type.SMTP) {
            props.put(p + "auth", "true");
        }
        if (type == Type.IMAP) {
            // Reading a message must not mark it read on the server.
            props.put(p + "peek", "true");
        }
        if (connectionSecurity == ConnectionSecurity.STARTTLS_REQUIRED) {
            props.put(p + "starttls.enable", "true");
            props.put(p + "starttls.required", "true");
        }
        if (authenticationType == AuthType.XOAUTH2) {
            props.put(p + "auth.mechanisms", "XOAUTH2");
        }
        return Session.getInstance(props);
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
