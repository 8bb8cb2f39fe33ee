/*
 * Static helpers for the activation flow. They flatten a JSON retailer address into one display
 * line, compare an eKYC proof-of-identity name with a locally entered referee name, decide from
 * the session and user singletons whether FRC is bypassed, and recognise one migration type.
 */
package com.norlanex.activation.util;

import com.google.gson.Gson;
import com.norlanex.activation.model.ActivationSession;
import com.norlanex.activation.ui.connectiontype.ConnectionType;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.ekyc.model.ekycAuth.EkycResponse;
import com.norlanex.login.model.PosAddress;

import org.apache.log4j.Logger;

public class ActivationUtils {

    private static Logger logger = Logger.getLogger(ActivationUtils.class.getSimpleName());

    /**
     * Parses the JSON with Gson and joins seven fields in a fixed order with single spaces,
     * trimming only the ends. A null field prints as "null", and empty middle fields leave double
     * spaces inside. Input that is not a valid string gives "." instead.
     */
    public static String formatRetailerAddress(final String retAddress) {
        if (CommonUtils.isValidString(retAddress)) {
            final PosAddress address = new Gson().fromJson(retAddress, PosAddress.class);
            return (address.getRetailerAddressLine1() + " " + address.getRetailerAddressLine2() + " " + address.getRetailerAddressLine3() + " " + address.getRetailerCityTownVillage() + " " + address.getRetailerState() + " " + address.getRetailerLandMark() + " " + address.getRetailerPinCode()).trim();
        }
        return ".";
    }

    /**
     * Returns false without a proof of identity. Otherwise it builds "First Middle Last" from
     * trimmed parts, leaving out an invalid middle name. It compares that, ignoring case, with the
     * local name after its whitespace runs collapse: "  john   k doe " becomes "john k doe" and
     * matches John, K, Doe.
     */
    public static boolean isRefereeNameMatching(final EkycResponse ekycResponse, String localReferreName) {
        if (ekycResponse.getPoi() != null) {
            // Match First, Middle, Last Name, ignoring case
            final EkycResponse.Poi customer = ekycResponse.getPoi();
            final StringBuilder finalCustomerName = new StringBuilder();
            finalCustomerName.append(customer.getFirstName().trim());
            finalCustomerName.append(" ");
            if (CommonUtils.isValidString(customer.getMiddleName())) {
                finalCustomerName.append(customer.getMiddleName().trim());
                finalCustomerName.append(" ");
            }
            finalCustomerName.append(customer.getLastName().trim());

            logger.info("Local Refree Name Before Regex Parsing: " + localReferreName);
            // Remove Extra Spaces with only one space between name
            final String parsedReferree = localReferreName.replaceAll("\\s+", " ").trim();
            logger.info("Local Refree Name After Regex Parsing: " + parsedReferree);
            logger.info("Customer Name : " + finalCustomerName + " and Local Refree Name : " + parsedReferree);
            logger.info("isBoth Name Same: " + parsedReferree.equalsIgnoreCase(finalCustomerName.toString()));
            return parsedReferree.equalsIgnoreCase(finalCustomerName.toString());
        }
        return false;
    }

    /**
     * True for CYN or for ConnectionType.PDR's value when the prime flag is "Y", or whenever the
     * user's skip-FRC flag is off. The prime flag goes through nonEmptyOrEmpty first, but the
     * connection type is compared as stored.
     */
    public static Boolean shouldBypassFrc() {
        final String connectionType = ActivationSession.getInstance().getConnectionType();
        final String isPrime = CommonUtils.nonEmptyOrEmpty(ActivationSession.getInstance().getIsPrime());
        final boolean cynAndIsPrime = connectionType.equalsIgnoreCase("CYN") && isPrime.equalsIgnoreCase("Y");
        final boolean pdrAndIsPrime = connectionType.equalsIgnoreCase(ConnectionType.PDR.getValue()) && isPrime.equalsIgnoreCase("Y");
        return cynAndIsPrime || !SmartUser.getInstance().isSkipFrcEnabled() || pdrAndIsPrime;
    }

    /**
     * Matches exactly, ignoring case but without trimming: "post to pre" is true and " Post to
     * Pre" is false.
     */
    public static Boolean isPostToPreMigration(final String type) {
        return type.equalsIgnoreCase("Post to Pre");
    }
}
