package com.lorrania.foreign.crypto;

import android.util.Base64;

/**
 * Base64 without line breaks, for ciphertext sent to the server and keys read from PEM text.
 */
public final class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
