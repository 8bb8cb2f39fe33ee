/*
 * Decodes byte arrays to strings with a named character set. A null array gives null, and an
 * unknown charset becomes an unchecked IllegalStateException.
 */
package com.norlanex.core.utils.encryption;

import java.io.UnsupportedEncodingException;

public class ByteStringUtils
{
    public static String decodeUtf8(byte[] bytes) {
        return decode(bytes, "UTF-8");
    }

    public static String decode(byte[] bytes, String charsetName) {
        if (null == bytes) {
            return null;
        } else {
            try {
                return new String(bytes, charsetName);
            } catch (UnsupportedEncodingException e) {
                throw wrapException(charsetName, e);
            }
        }
    }

    /**
     * Only the cause's text is kept in the message; the original exception is not attached as the
     * cause.
     */
    private static IllegalStateException wrapException(String name, UnsupportedEncodingException cause) {
        return new IllegalStateException(name + ": " + cause);
    }
}
