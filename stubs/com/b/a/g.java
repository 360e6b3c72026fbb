// Stand-in for com.b.a.g (an obfuscated secure key/value store), which no registry serves: values
// are kept on the device in the app's SharedPreferences "secure_kv", encrypted with AES-GCM under a
// key made on first use and kept in the app's private files.
package com.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.fsck.k9.K9;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class g {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Stores a value (null removes the key). */
    public static synchronized void a(String key, Object value) {
        SharedPreferences prefs = prefs();
        if (value == null) {
            prefs.edit().remove(key).apply();
            return;
        }
        try {
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(value.toString().getBytes(UTF8));
            prefs.edit().putString(key, Base64.encodeToString(iv, Base64.NO_WRAP) + ":"
                    + Base64.encodeToString(sealed, Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot store " + key, e);
        }
    }

    /** The stored value, or null. */
    public static synchronized Object a(String key) {
        String stored = prefs().getString(key, null);
        if (stored == null) {
            return null;
        }
        try {
            String[] halves = stored.split(":");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, Base64.decode(halves[0], Base64.NO_WRAP)));
            return new String(cipher.doFinal(Base64.decode(halves[1], Base64.NO_WRAP)), UTF8);
        } catch (Exception e) {
            return null;
        }
    }

    private static SharedPreferences prefs() {
        return K9.app.getSharedPreferences("secure_kv", Context.MODE_PRIVATE);
    }

    private static SecretKeySpec key() throws Exception {
        File file = new File(K9.app.getFilesDir(), "secure_kv.key");
        byte[] key = new byte[16];
        if (file.exists()) {
            FileInputStream in = new FileInputStream(file);
            try {
                if (in.read(key) != key.length) {
                    throw new IllegalStateException("Bad key file");
                }
            } finally {
                in.close();
            }
        } else {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            key = generator.generateKey().getEncoded();
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(key);
            } finally {
                out.close();
            }
        }
        return new SecretKeySpec(key, "AES");
    }
}
