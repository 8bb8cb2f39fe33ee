/*
 * Holds small shared helpers: null-or-empty checks for strings and lists, date arithmetic, the
 * JSON media type for OkHttp request bodies, and decryption of encrypted response bodies.
 */
package com.ralnonex.apisdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;

public class Utils {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static boolean isEmptyString(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmptyList(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Uses a Calendar in the default time zone, and Calendar.DATE carries across month and year
     * ends: subtracting 1 day from March 1 gives the last day of February. A negative count moves
     * the date forward.
     */
    public static Date subtractDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -days);
        return calendar.getTime();
    }

    /**
     * Decrypts a response body that the server sent encrypted: base64 of AES-GCM (128-bit tag,
     * all-zero 12-byte IV) under the given secret. Returns null when it can't be decrypted.
     */
    public static String decrypt(String data, String secret) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The key is the secret's UTF-8 bytes, and AES accepts only 16, 24 or 32 of them; any
            // other length, or a null secret, throws here and the method returns null.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"),
                    new GCMParameterSpec(128, new byte[12]));
            // doFinal checks the GCM tag, so a wrong key or altered data throws instead of
            // returning garbage; malformed base64 also throws, and both cases return null.
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
