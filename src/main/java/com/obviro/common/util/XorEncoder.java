package com.obviro.common.util;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The body codec of every request and answer between the app and its servers: the UTF-8 bytes
 * XORed with the key's bytes in turn, then Base64 without line breaks.
 */
public class XorEncoder {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static byte[] xor(byte[] data, String key) {
        byte[] keyBytes = key.getBytes(UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = keyBytes.length == 0 ? data[i] : (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return out;
    }

    public static String encode(String data, String key) {
        return Base64.encodeToString(xor(data.getBytes(UTF_8), key), Base64.NO_WRAP);
    }

    /** The decoded text, or null when the data is not in this codec. */
    public static String decode(String data, String key) {
        if (data == null) {
            return null;
        }
        try {
            return new String(xor(Base64.decode(data, Base64.NO_WRAP), key), UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
