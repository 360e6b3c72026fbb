package com.lorrania.foreign.crypto;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * Reads an RSA public key from PEM text ("-----BEGIN PUBLIC KEY-----", X.509 encoded).
 */
public final class RsaKeyReader {

    public static PublicKey readPublicKey(InputStream in) throws IOException, GeneralSecurityException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "US-ASCII"));
        StringBuilder base64 = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            if (!line.startsWith("-----")) {
                base64.append(line.trim());
            }
        }
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64Codec.decode(base64.toString()));
        return KeyFactory.getInstance("RSA").generatePublic(keySpec);
    }
}
