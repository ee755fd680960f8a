/*
 * Encrypts a string with AES and turns the cipher bytes into lowercase hex. Callers chain encrypt
 * and then bytesToHex to get a value that fits in a text field.
 */
package com.dalvavik.trickseng.Util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) with the key and IV the backend shares, for request fields that are
 * sent hex-encoded.
 */
public class MyEncrypt {

    private static final String SECRET_KEY = "tR1cK5eNg@wAlLeT";
    private static final String IV = "9fQ2xL7mB4vK1zW8";

    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are the UTF-8 bytes of the constants. The IV must encode to exactly 16 bytes
        // and the key to 16, 24 or 32 bytes, or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SECRET_KEY.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher.doFinal(text.getBytes("UTF-8"));
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            // The mask turns the byte into 0 to 255 first, so each byte gives exactly two digits:
            // -1 gives "ff", 10 gives "0a".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
