/*
 * Encrypts a string with AES using a key built from a hex literal in the code. The result is
 * Base64 text, or null when any step throws.
 */
package com.norlanex.core.utils.encryption;

import com.norlanex.core.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {
    public static String encrypt(String value) {
        String encryptedValue = null;
        try {
            Key key = getSecretKey();
            Cipher c = Cipher.getInstance("AES/ECB/PKCS7Padding");
            c.init(Cipher.ENCRYPT_MODE, key);
            // The UTF-8 bytes of the value are encrypted and the cipher output is Base64-encoded
            // by Base64Encoder.
            encryptedValue = Base64Encoder.encode(c.doFinal(value.getBytes("UTF8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays null on any failure, including a null value or an unusable key.
        return encryptedValue;
    }

    private static Key getSecretKey() {
        byte[] bytes = getKeyBytes();
        return new SecretKeySpec(bytes, "AES/ECB/PKCS7Padding");
    }

    private static byte[] getKeyBytes() {

        // CommonUtils.hexToString turns this into text whose UTF-8 bytes form the key; AES needs
        // those bytes to be 16, 24 or 32 long.
        String key = "42617231323334354261723132333435";
        // If the UTF-8 conversion fails, the array stays empty, SecretKeySpec then rejects it, and
        // encrypt catches that and returns null.
        byte[] keyBytes = new byte[0];
        try {
            keyBytes = CommonUtils.hexToString(key).getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            e.toString();
        }
        return keyBytes;
    }
}
