// Stand-in for K-9 Mail's mail engine (com.fsck.k9), which no registry serves: a mail address with its display name.
package com.fsck.k9.mail;

import jakarta.mail.internet.InternetAddress;

import java.io.UnsupportedEncodingException;

public class Address {
    private final String address;
    private final String personal;

    public Address(String address, String personal) {
        this.address = address;
        this.personal = personal;
    }

    public String getAddress() {
        return address;
    }

    public String getPersonal() {
        return personal;
    }

    public String getHostname() {
        int at = address == null ? -1 : address.lastIndexOf('@');
        return at < 0 ? null : address.substring(at + 1);
    }

    public InternetAddress toInternetAddress() throws UnsupportedEncodingException {
        return new InternetAddress(address, personal, "UTF-8");
    }

    @Override
    public String toString() {
        return personal == null || personal.isEmpty() ? address : personal + " <" + address + ">";
    }
}
