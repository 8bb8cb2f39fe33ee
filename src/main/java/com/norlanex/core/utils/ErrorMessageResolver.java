/*
 * Turns an API result code string into a message for the user, mostly a localized resource string
 * followed by a dash and the code. getErrorMessage parses the code, then walks one chain of
 * comparisons where the first match wins, so exact codes are tested before the numeric ranges near
 * the end. A few codes return English text written inline, or bare markers such as "success" and
 * "500", instead of resource text.
 */
package com.norlanex.core.utils;

import android.content.Context;

import com.norlanex.core.R;

/**
 * Holds only the static lookup; no state is kept between calls, so the result depends just on the
 * code and the context's resources.
 */
public class ErrorMessageResolver {


    /**
     * method used to resolve the error message from response code.
     *
     * @param error received error code from api response
     *
     * @return error message string
     */
    public static String getErrorMessage(String error, Context context) {
        // Resource strings need a Context, so without one the method cannot localize and returns a
        // fixed connectivity message whatever the code.
        if (context != null) {
            // Stays 0 when the code is null, empty or not all digits; for example "E12" or "-5"
            // fail the pattern, fall through to the 0 branch and produce the unable-to-connect
            // message.
            int errorNumber = 0;
            try {
                // The null and empty checks short-circuit before the pattern, and the all-digits
                // pattern keeps signs, spaces and letters away from parseInt.
                if (error != null && error.length() > 0 && error.matches("\\d+")) {
                    // A digit string too large for an int, such as "99999999999", makes parseInt
                    // throw, which lands in the catch below and yields the unknown-error text
                    // without a code.
                    errorNumber = Integer.parseInt(error);
                }
                //success
                if (errorNumber == 1000) {
                    return "success";
                } else if (errorNumber == 1001) {
                    // Several codes share one resource, such as 1001, 1002 and 1004 for data
                    // validation, and still differ in the appended code, e.g. the text followed by
                    // "-1002".
                    return context.getString(R.string.message_data_validation) + "-" + errorNumber;
                } else if (errorNumber == 1002) {
                    return context.getString(R.string.message_data_validation) + "-" + errorNumber;
                } else if (errorNumber == 1003) {
                    return context.getString(R.string.message_no_entity_found) + "-" + errorNumber;
                } else if (errorNumber == 1005) {
                    return context.getString(R.string.message_login_credential_mismatch) + "-" + errorNumber;
                } else if (errorNumber == 1006) {
                    return context.getString(R.string.message_login_credential_mismatch) + "-" + errorNumber;
                } else if (errorNumber == 1007) {
                    return context.getString(R.string.message_login_with_diff_id) + "-" + errorNumber;
                } else if (errorNumber == 1008) {
                    return context.getString(R.string.message_otp_not_verified) + "-" + errorNumber;
                } else if (errorNumber == 1009) {
                    return context.getString(R.string.message_login_failed) + "-" + errorNumber;
                } else if (errorNumber == 1010) {
                    return context.getString(R.string.message_user_not_intiliase) + "-" + errorNumber;
                } else if (errorNumber == 1011) {
                    return context.getString(R.string.message_old_pswd_mismatch) + "-" + errorNumber;
                } else if (errorNumber == 1012 || errorNumber == 1013) {
                    return context.getString(R.string.message_notitifcation_synced) + "-" + errorNumber;
                } else if (errorNumber == 1015) {
                    return context.getString(R.string.message_otp_mismatch) + "-" + errorNumber;
                } else if (errorNumber == 1014) {
                    return context.getString(R.string.message_not_hierarchy) + "-" + errorNumber;
                } else if (errorNumber == 1016) {
                    return context.getString(R.string.message_attendance_already_marked) + "-" + errorNumber;
                } else if (errorNumber == 1017) {
                    return context.getString(R.string.otp_limit_exceed) + "-" + errorNumber;
                } else if (errorNumber == 1025) {
                    return context.getString(R.string.time_limit_err_msg) + "-" + errorNumber;
                } else if (errorNumber == 500) {
                    return "500";
                } else if (errorNumber == 1004) {
                    return context.getString(R.string.message_data_validation) + "-" + errorNumber;
                } else if (errorNumber == 1021) {
                    return context.getString(R.string.msg_exceed_local_referee) + "-" + errorNumber;
                } else if (errorNumber == 1022) {
                    return context.getString(R.string.message_agent_adhar_already_exist) + "-" + errorNumber;
                } else if (errorNumber == 1023) {
                    return context.getString(R.string.message_agent_already_exist) + "-" + errorNumber;
                } else if (errorNumber == 1024) {
                    return context.getString(R.string.message_agent_count_exceed) + "-" + errorNumber;
                } else if (errorNumber == 1020) {
                    return context.getString(R.string.message_invalid_upc) + "-" + errorNumber;
                } else if (errorNumber == 1026) {
                    return context.getString(R.string.msg_rv_inprocess) + "-" + errorNumber;
                } else if (errorNumber == 1027) {
                    return context.getString(R.string.msg_rv_done) + "-" + errorNumber;
                } else if (errorNumber == 1028) {
                    // 1028 is the last 1000-series check in this run; 1029, 1030, 1031, 1033 and
                    // 1040 are tested further down.
                    return context.getString(R.string.msg_activation_inprogress) + "-" + errorNumber;


                } else if (errorNumber == 2002) {
                    // The 2000-series codes cover request and transaction errors, each with its
                    // own resource except 2004 and 2005, which share the submission-failed text,
                    // and 2018 and 2051, which share the missing-input-parameters text.
                    return context.getString(R.string.msg_sba_add_limit_exeed) + "-" + errorNumber;
                } else if (errorNumber == 2003) {
                    return context.getString(R.string.req_inprogress) + "-" + errorNumber;
                } else if (errorNumber == 2004) {
                    return context.getString(R.string.req_submission_failed) + "-" + errorNumber;
                } else if (errorNumber == 2005) {
                    return context.getString(R.string.req_submission_failed) + "-" + errorNumber;
                } else if (errorNumber == 2010) {
                    return context.getString(R.string.upi_in_progress) + "-" + errorNumber;
                } else if (errorNumber == 2011) {
                    return context.getString(R.string.distributor_msisdn_not_found) + "-" + errorNumber;
                } else if (errorNumber == 2012) {
                    return context.getString(R.string.less_amount_in_distributor_account) + "-" + errorNumber;
                } else if (errorNumber == 2013) {
                    return context.getString(R.string.invalid_brand) + "-" + errorNumber;
                } else if (errorNumber == 2014) {
                    return context.getString(R.string.mmid_not_found_from_mpower) + "-" + errorNumber;
                } else if (errorNumber == 2015) {
                    return context.getString(R.string.initiate_transaction_error) + "-" + errorNumber;
                } else if (errorNumber == 2016) {
                    return context.getString(R.string.process_transaction_error) + "-" + errorNumber;
                } else if (errorNumber == 2017) {
                    return context.getString(R.string.some_internal_error) + "-" + errorNumber;
                } else if (errorNumber == 2018) {
                    return context.getString(R.string.missing_input_parameters) + "-" + errorNumber;
                } else if (errorNumber == 2051) {
                    return context.getString(R.string.missing_input_parameters) + "-" + errorNumber;
                } else if (errorNumber == 1040) {
                    return context.getString(R.string.msg_poa_poi_limit) + "-" + errorNumber;
                } else if (errorNumber == 1029) {
                    return context.getString(R.string.msg_circle_mismatch) + "-" + errorNumber;
                } else if (errorNumber == 9) {
                    return context.getString(R.string.message_circuit_break) + "-" + errorNumber;
                } else if (errorNumber == 1030) {
                    return context.getString(R.string.messag_pincode_not_found) + "-" + errorNumber;
                } else if (errorNumber == 1031) {
                    return context.getString(R.string.msg_access_remove) + "-" + errorNumber;
                } else if (errorNumber == 1033) {
                    return context.getString(R.string.msg_retailer_can_not_add) + "-" + errorNumber;
                } else if (errorNumber == 10) {
                    return context.getString(R.string.msg_activation_interval) + "-" + errorNumber;
                } else if (errorNumber == 11) {
                    return context.getString(R.string.msg_exceed_one_day_count) + "-" + errorNumber;
                } else if (errorNumber == 12) {
                    return context.getString(R.string.msg_exceed_one_month_count) + "-" + errorNumber;
                } else if (errorNumber == 0) {
                    return context.getString(R.string.unable_to_connect) + errorNumber;
                } else if (errorNumber > 500 && errorNumber < 1000) {
                    return context.getString(R.string.message_server_unavailable) + "-" + errorNumber;
                } else if (errorNumber >= 408 && errorNumber < 1000) {
                    return context.getString(R.string.message_request_timeout) + "-" + errorNumber;
                } else if (errorNumber >= 404 && errorNumber < 1000) {
                    return context.getString(R.string.message_service_not_found) + "-" + errorNumber;

                } else if (errorNumber == 2010) {
                    return "success";

                } else if (errorNumber == 2050) {
                    // Codes 2050, 2031 and 2033 to 2036 return inline English text instead of
                    // resource strings, so they are not translated.
                    return "Error response received from getSubscriberData API." + "-" + errorNumber;
                } else if (errorNumber == 2011) {
                    return context.getString(R.string.req_is_inprogres) + "-" + errorNumber;
                } else if (errorNumber == 2020) {
                    return context.getString(R.string.invalid_no) + "-" + errorNumber;
                } else if (errorNumber == 2021) {
                    return context.getString(R.string.number_diff_circle) + "-" + errorNumber;
                } else if (errorNumber == 2022) {
                    return context.getString(R.string.pending_port_req) + "-" + errorNumber;
                } else if (errorNumber == 2023) {
                    return context.getString(R.string.simex_pending_req) + "-" + errorNumber;
                } else if (errorNumber == 2024) {
                    return context.getString(R.string.clear_outstanding_amt) + "-" + errorNumber;
                } else if (errorNumber == 2025) {
                    return context.getString(R.string.number_not_active) + "-" + errorNumber;
                } else if (errorNumber == 2026) {
                    return context.getString(R.string.req_not_in_db) + "-" + errorNumber;
                } else if (errorNumber == 2026) {
                    return context.getString(R.string.req_not_in_db) + "-" + errorNumber;

                } else if (errorNumber == 2027) {
                    return context.getString(R.string.no_retention) + "-" + errorNumber;
                } else if (errorNumber == 2028) {
                    return context.getString(R.string.cocp_not_allow) + "-" + errorNumber;
                } else if (errorNumber == 2029) {
                    return context.getString(R.string.premium_not_allow) + "-" + errorNumber;
                } else if (errorNumber == 2031) {
                    return "Subscriber with given MSISDN / SIM was not found" + "-" + errorNumber;
                } else if (errorNumber == 2032) {
                    // 2032 is the one code among 2031 to 2036 that uses a resource string.
                    return context.getString(R.string.error_alernate_contact_no) + "-" + errorNumber;
                } else if (errorNumber == 2033) {
                    return "Old sim number not received" + "-" + errorNumber;
                } else if (errorNumber == 2034) {
                    return "Error received while raising retention SR Request." + "-" + errorNumber;
                } else if (errorNumber == 2035) {
                    return "SR Status value is blank or null." + "-" + errorNumber;
                } else if (errorNumber == 2036) {
                    return "Existing SR Status is OPEN. You can not raise post to pre request." + "-" + errorNumber;
                } else {
                    // Every code not matched above, such as 1018 or 3000, gets the generic
                    // unknown-error message with the code appended.
                    return context.getString(R.string.message_unknown_error) + "-" + errorNumber;
                }

            } catch (Exception e) {
                // Reached when parsing or a resource lookup throws; the message carries no code
                // because none may have been parsed.
                return context.getString(R.string.message_unknown_error);
            }
        } else {
            // This fixed English text is returned for every code when no context is given.
            return "We are unable to process your request as it seems to be some internet connectivity issue. Please try again later";
        }
    }

}
