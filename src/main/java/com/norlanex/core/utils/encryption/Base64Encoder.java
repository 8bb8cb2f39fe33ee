package com.norlanex.core.utils.encryption;

import android.util.Base64;

/**
 * Base64 for the encrypted fields sent to the server.
 */
public class Base64Encoder {

    private Base64Encoder() {
    }

    /** Standard alphabet, padded, on one line. */
    public static String encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /** urlSafe uses - and _ for + and /; noWrap leaves out the line breaks every 76 characters. */
    public static byte[] encode(byte[] input, boolean urlSafe, boolean noWrap) {
        int flags = (urlSafe ? Base64.URL_SAFE : Base64.DEFAULT) | (noWrap ? Base64.NO_WRAP : 0);
        return Base64.encode(input, flags);
    }

    public static byte[] decode(byte[] input) {
        return Base64.decode(input, Base64.DEFAULT);
    }
}
