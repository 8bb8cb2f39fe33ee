/*
 * Maps eKYC error codes, received as strings, to user-facing messages taken from Android string
 * resources. Two fixed lists are built once during class initialization, and each groups codes
 * that share one message. getErrorMessageForCode tests a code in a set order: first against
 * specific codes, then against those lists, then by prefix, and finally by numeric range. Any
 * exception raised while matching, such as from a null or non-numeric code, becomes the generic
 * retry message.
 */
package com.norlanex.ekyc.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.norlanex.ekyc.R;

import java.util.ArrayList;
import java.util.List;

@Keep
public class EkycValidationCode {

    /**
     * Every code in this list resolves to msg_contact_admin. The list is searched with
     * List.contains, so matching is exact and case-sensitive, unlike the equalsIgnoreCase checks
     * in getErrorMessageForCode.
     */
    private static final List<String> adminContactList = fillContactToAdminList();
    /**
     * Codes in this list resolve to message_something_went_wrong. This list is checked only after
     * adminContactList, so a code in both lists would get the contact-admin message.
     */
    private static final List<String> tryAgainLaterList = fillTryAgainLaterList();

    /**
     * Builds the contact-admin list. It runs from the initializer of adminContactList while that
     * field still holds its default null, so it takes the fresh-list branch and fills a new
     * ArrayList.
     */
    private static List<String> fillContactToAdminList() {
        List<String> lst = adminContactList;
        // A list that is already non-empty is returned unchanged rather than refilled, so codes
        // are never added twice.
        if ((lst == null) || (lst.size() <= 0)) {
            lst = new ArrayList<>();
        } else {
            return lst;
        }
        // Plain numeric codes come first, then codes with a K- prefix. Because a K- code here is
        // found by contains before the K-prefix fallback runs, it gets the contact-admin text
        // rather than the unknown-error text.
        lst.add("100");
        lst.add("200");
        lst.add("312");
        lst.add("313");
        lst.add("314");
        lst.add("315");
        lst.add("316");
        lst.add("402");
        lst.add("500");
        lst.add("501");
        lst.add("502");
        lst.add("503");
        lst.add("504");
        lst.add("505");
        lst.add("510");
        lst.add("511");
        lst.add("512");
        lst.add("520");
        lst.add("521");
        lst.add("524");
        lst.add("527");
        lst.add("530");
        lst.add("540");
        lst.add("541");
        lst.add("542");
        lst.add("543");
        lst.add("550");
        lst.add("551");
        lst.add("555");
        lst.add("556");
        lst.add("557");
        lst.add("558");
        lst.add("564");
        lst.add("565");
        lst.add("566");
        lst.add("567");
        lst.add("568");
        lst.add("569");
        lst.add("570");
        lst.add("571");
        lst.add("573");
        lst.add("574");
        lst.add("575");
        lst.add("576");
        lst.add("578");
        lst.add("580");
        lst.add("581");
        lst.add("582");
        lst.add("586");
        lst.add("587");
        lst.add("710");
        lst.add("720");
        lst.add("721");
        lst.add("730");
        lst.add("810");
        lst.add("902");
        lst.add("910");
        lst.add("911");
        lst.add("912");
        lst.add("913");
        lst.add("K-540");
        lst.add("K-541");
        lst.add("K-542");
        lst.add("K-544");
        lst.add("K-545");
        lst.add("K-546");
        lst.add("K-547");
        lst.add("K-550");
        lst.add("K-551");
        lst.add("K-552");
        lst.add("K-569");
        lst.add("K-570");
        lst.add("K-600");
        lst.add("K-601");
        lst.add("K-602");
        lst.add("K-603");
        lst.add("K-604");
        lst.add("K-605");
        lst.add("K-955");
        return lst;
    }

    /**
     * Builds the try-again-later list the same way as fillContactToAdminList. For the same reason,
     * it fills a new list during class initialization.
     */
    private static List<String> fillTryAgainLaterList() {
        List<String> lst = tryAgainLaterList;
        if ((lst == null) || (lst.size() <= 0)) {
            lst = new ArrayList<>();
        } else {
            return lst;
        }
        lst.add("561");
        lst.add("562");
        lst.add("563");
        lst.add("800");
        lst.add("811");
        lst.add("820");
        lst.add("821");
        lst.add("822");
        lst.add("901");
        return lst;
    }

    /**
     * Returns the message text for a code. Explicit codes are compared case-insensitively, list
     * lookups are exact, the A/K prefix test is case-sensitive, and the last step parses the code
     * as an int. For example, "935" passes every earlier test, falls in 930 to 939 and gives
     * msg_technical_error. ctx must be non-null, because the catch block also calls ctx.getString.
     */
    public static String getErrorMessageForCode(Context ctx, String code) {
        // A null code throws on the first equalsIgnoreCase call and is answered by the catch
        // block. The same happens to any code that Integer.parseInt rejects.
        try {
            // These explicit matches run before the list lookups, so a code named here keeps its
            // own message even if it also appears in a list.
            if (code.equalsIgnoreCase("300")) {
                return ctx.getString(R.string.msg_ekyc_failed);
            } else if (code.equalsIgnoreCase("310")) {
                return ctx.getString(R.string.msg_ekyc_duplicate_finger_used);
            } else if (code.equalsIgnoreCase("311")) {
                return ctx.getString(R.string.msg_ekyc_duplicate_iris_used);
            } else if (code.equalsIgnoreCase("330")) {
                return ctx.getString(R.string.msg_ekyc_biometric_lock_adhar_holer);
            } else if (code.equalsIgnoreCase("554")) {
                return ctx.getString(R.string.msg_ekyc_public_device_not_allow);
            } else if (code.equalsIgnoreCase("559")) {
                return ctx.getString(R.string.msg_ekyc_device_certificate_expire);
            } else if (code.equalsIgnoreCase("560")) {
                return ctx.getString(R.string.msg_ekyc_device_dp_master_certificate_expire);
            } else if (code.equalsIgnoreCase("572")) {
                return ctx.getString(R.string.msg_ekyc_invalid_device_position);
            } else if (code.equalsIgnoreCase("588")) {
                return ctx.getString(R.string.msg_ekyc_reg_device_not_allow);
            } else if (code.equalsIgnoreCase("590")) {
                return ctx.getString(R.string.msg_ekyc_public_device_not_allow_liscense);
            } else if (code.equalsIgnoreCase("812")) {
                return ctx.getString(R.string.msg_not_not_done_best_finger_detection);
            } else if (code.equalsIgnoreCase("951")) {
                return ctx.getString(R.string.msg_biometric_lock);
            } else if (code.equalsIgnoreCase("995")) {
                return ctx.getString(R.string.msg_adhar_suspended);
            } else if (code.equalsIgnoreCase("996")) {
                return ctx.getString(R.string.msg_adhar_cancel);
            } else if (code.equalsIgnoreCase("997")) {
                return ctx.getString(R.string.msg_adhar_not_in_status);
            } else if (code.equalsIgnoreCase("998")) {
                return ctx.getString(R.string.msg_invalid_adhar);
            } else if (code.equalsIgnoreCase("AUA103")) {
                return ctx.getString(R.string.msg_checksum_failed);
            } else if (code.equalsIgnoreCase("ASA010")) {
                return ctx.getString(R.string.msg_invalid_adhar);
            } else if (code.equalsIgnoreCase("ASI004")) {
                return ctx.getString(R.string.msg_uid_empty);
            } else if (code.equalsIgnoreCase("ASI005")) {
                return ctx.getString(R.string.msg_uid_length_error);
            } else if (code.equalsIgnoreCase("ASI006")) {
                return ctx.getString(R.string.msg_uid_length_error);
            } else if (code.equalsIgnoreCase("ASI007")) {
                return ctx.getString(R.string.msg_invalid_adhar);
            } else if (code.equalsIgnoreCase("K-100")) {
                return ctx.getString(R.string.msg_resident_auth_failed);
            } else if (code.equalsIgnoreCase("K-200")) {
                return ctx.getString(R.string.msg_resident_data_unavailable);
            } else if (code.equalsIgnoreCase("8")) {
                return ctx.getString(R.string.msg_age_limit);
            } else if (adminContactList.contains(code)) {
                return ctx.getString(R.string.msg_contact_admin);
            } else if (tryAgainLaterList.contains(code)) {
                return ctx.getString(R.string.message_something_went_wrong);
            } else if (code.startsWith("A") || code.startsWith("K")) {
                return ctx.getString(R.string.msg_unknown_error_kyc);
            } else {
                // Only codes that have passed every earlier test reach here. Values from 930 to
                // 939 inclusive give msg_technical_error, and other numbers leave the if. Text
                // such as "abc" or " 935" with a leading space makes parseInt throw.
                if (Integer.parseInt(code) >= 930 && Integer.parseInt(code) <= 939) {
                    return ctx.getString(R.string.msg_technical_error);
                }
            }
        } catch (Exception ex) {
            // This catch handles both a null code and a non-numeric code without an A or K prefix.
            return ctx.getString(R.string.message_something_went_wrong);
        }
        // Reached by any numeric code that no earlier rule matched. For example, "940" or "0"
        // gives msg_unknown_error_kyc.
        return ctx.getString(R.string.msg_unknown_error_kyc);
    }
}
