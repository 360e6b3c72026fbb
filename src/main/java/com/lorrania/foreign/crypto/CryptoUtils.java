/*
 * Static helpers for SecureRandom digit strings and AES encryption in CBC mode with PKCS5 padding.
 * The string encrypt turns text and key into UTF-8 bytes and passes them to the byte encrypt,
 * which calls doCipher. doCipher builds the key, IV and cipher afresh on each call, so calls share
 * no state.
 */
package com.lorrania.foreign.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cryptography helper class for AES.
 */
public class CryptoUtils {
  /**
   * Returns a random numeric string of the given length.
   */
  public static String randomDigits(int numDigits) {
    // Each character is drawn independently and uniformly from DIGITS, so leading zeros occur; a
    // numDigits of zero or less gives an empty string.
    Random random = new SecureRandom();
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < numDigits; i++) {
      buf.append(DIGITS.charAt(random.nextInt(DIGITS.length())));
    }
    return buf.toString();
  }
  /**
   * Encrypts {@code clearText} with {@code key} and returns the result
   * Base64-encoded.
   */
  public static String encrypt(String clearText, String key)
          throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // The key's UTF-8 byte count must be 16, 24 or 32 for AES, or init throws InvalidKeyException;
    // a 16-character ASCII key gives 16 bytes.
    byte[] encrypted = encrypt(clearText.getBytes("UTF-8"), key.getBytes("UTF-8"));
    return Base64Codec.encode(encrypted);
  }
  /**
   * Encrypts {@code clearText} with {@code key}.
   */
  public static byte[] encrypt(byte[] clearText, byte[] key)
          throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    return doCipher(clearText, key, Cipher.ENCRYPT_MODE);
  }
  private static byte[] doCipher(byte[] input, byte[] key, int mode)
          throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
    // Every call uses this same 16-byte IV, which is the block size CBC requires, so the output
    // depends only on the input and the key.
    byte[] iv = IV_TEXT.getBytes("UTF-8");
    IvParameterSpec ivSpec = new IvParameterSpec(iv);
    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
    cipher.init(mode, keySpec, ivSpec);
    // PKCS5 padding always adds 1 to 16 bytes: a 5-byte input gives 16 bytes of output and a
    // 16-byte input gives 32.
    return cipher.doFinal(input);
  }
  private static final String IV_TEXT = "A-16-Byte-String";
  private static final String DIGITS = "0123456789";
}
