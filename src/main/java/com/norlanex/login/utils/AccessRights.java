/*
 * Builds and checks the sales rights a logged-in user may use. getAllRights returns a fixed list,
 * while getAvailableRights asks hasAccess about each right and keeps only the granted ones.
 * hasAccess reads the user type and the POS permission string from the shared SmartUser instance
 * on every call. For an SBA user it checks a right against an access matrix stored in PrefsManager
 * and also against the POS string; for other users both checks use the POS string. All matching is
 * plain substring containment, not comparison of whole tokens.
 */
package com.norlanex.login.utils;

import com.norlanex.core.constant.AppConstants;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.prefs.PrefsManager;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.core.utils.EntityUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AccessRights {

    private static final Logger logger = Logger.getLogger("AccessController");
    /**
     * Held once for the class; hasAccess still reads the user type and permission strings from it
     * at each call.
     */
    private static final SmartUser smartUser = SmartUser.getInstance();

    /**
     * Returns the same eight right codes for every user; the blue-tick flag only picks which
     * spelling of the premium SIMEX code is added.
     */
    public static List<String> getAllRights(boolean isEnableBlueTick) {
        List<String> rights = new ArrayList<>();
        rights.add("RCH");
        rights.add("PREEKYCMNP");
        rights.add("PREDKYCMNP");
        rights.add("PREEKYCNormalCYN");
        rights.add("PREDKYCNormalCYN");
        rights.add("PREEKYCSIMEX");
        rights.add("PREDKYCSIMEX");
        if(isEnableBlueTick)
            rights.add("PREMIUM_SIMEX");
        else
            rights.add("PremiumSIMEX");
        logger.info("##::## getAllRights " + rights);
        return rights;
    }

    /**
     * Returns the codes from getAllRights that the current user is granted, in a fixed order.
     */
    public static List<String> getAvailableRights(boolean isEnableBlueTick) {
        List<String> rights = new ArrayList<>();
        // RCH is added without calling hasAccess, so it is present even for a user who would fail
        // the RCH check.
        rights.add("RCH");
        boolean isEkycSimex;
        boolean isDkycSimex;
        if (hasAccess("PREDKYCNormalCYN")) {
            rights.add("PREDKYCNormalCYN");
        }
        if (hasAccess("PREEKYCNormalCYN")) {
            rights.add("PREEKYCNormalCYN");
        }
        if (hasAccess("PREDKYCMNP")) {
            rights.add("PREDKYCMNP");
        }
        if (hasAccess("PREEKYCMNP")) {
            rights.add("PREEKYCMNP");
        }

        isDkycSimex = hasAccess("PREDKYCSIMEX");
        if (isDkycSimex)
            rights.add("PREDKYCSIMEX");

        isEkycSimex = hasAccess("PREEKYCSIMEX");
        if (isEkycSimex)
            rights.add("PREEKYCSIMEX");

        // Premium is offered only beside at least one SIMEX right. It is always tested as
        // PremiumSIMEX, which checks only the POS string; the flag changes just the code that is
        // added. For example, a user with PremiumSIMEX in the POS string but neither SIMEX right
        // gets no premium entry.
        if (hasAccess("PremiumSIMEX") && (isEkycSimex || isDkycSimex)) {
            if (isEnableBlueTick)
                rights.add("PREMIUM_SIMEX");
            else
                rights.add("PremiumSIMEX");
        }

        logger.info("##::## getAvailableRights " + rights);
        return rights;
    }

    /**
     * True when the user's blacklisted-module string passes CommonUtils.isValidString and contains
     * moduleName as a substring; otherwise false.
     */
    public static boolean isModuleBlackListed(String moduleName) {
        String blackListedModule = SmartUser.getInstance().getBlackListedModule();
        return CommonUtils.isValidString(blackListedModule) && blackListedModule.contains(moduleName);
    }

    /**
     * Grants a right only when isMatch (the right is in the login user's list) and isPosHas (the
     * POS holds it) are both true. Example: an SBA user whose stored matrix contains PREDKYCMNP
     * but whose POS string lacks it gets isMatch true and isPosHas false, so the result is false.
     * Codes not handled in the switch return false.
     */
    public static boolean hasAccess(String permissionToCheck) {
        String entityType = smartUser.getUserType();
        String posPermissionList = smartUser.getSbaRetPermission();

        logger.info("##::## hasAccess accessToCheck " + permissionToCheck);
        logger.info("##::## hasAccess entityType " + entityType);
        logger.info("##::## hasAccess posPermissionList " + posPermissionList);

        // Starts as the POS string and is replaced only for SBA users, so for every other user the
        // login list and the POS list are the same string.
        String sbaPermissionList = posPermissionList;
        boolean isMatch = false;
        boolean isPosHas = false;

        /** Filter based upon entity type */
        if (entityType.equalsIgnoreCase("SBA")) {
            // SAMPLE_ACCESS_MATRIX is the fallback when no access_matrix value is stored.
            sbaPermissionList = PrefsManager.getInstance().getString("access_matrix", AppConstants.SAMPLE_ACCESS_MATRIX);
            logger.info("##::## hasAccess sbaPermissionList " + sbaPermissionList);
        }

        /** On top of that filter based upon pos exists */
        String loginUserPermissionList = sbaPermissionList;
        logger.info("##::## hasAccess loginUserPermissionList " + loginUserPermissionList);

        switch (permissionToCheck) {
            case "RCH":
                // A user of type RET gets recharge even without RCH in the list, and the POS side
                // is not checked.
                isMatch = loginUserPermissionList.contains("RCH") || entityType.equalsIgnoreCase("RET");
                isPosHas = true;
                break;
            case "ACT":
                // Activation passes on any normal or MNP right, on a Postpaid to Prepaid entry in
                // the POS string, or for any non-SBA entity; the POS side is not checked
                // separately.
                isMatch = loginUserPermissionList.contains("PREDKYCNormalCYN") || loginUserPermissionList.contains("PREEKYCNormalCYN")
                        || loginUserPermissionList.contains("PREDKYCMNP") || loginUserPermissionList.contains("PREEKYCMNP")
                        || posPermissionList.contains("Postpaid to Prepaid") || EntityUtils.isNotSbaEntity();
                isPosHas = true;
                break;
            case "PREDKYCMNP":
                isMatch = loginUserPermissionList.contains("PREDKYCMNP");
                isPosHas = posPermissionList.contains("PREDKYCMNP");
                break;
            case "PREEKYCMNP":
                isMatch = loginUserPermissionList.contains("PREEKYCMNP");
                isPosHas = posPermissionList.contains("PREEKYCMNP");
                break;
            case "PREDKYCNormalCYN":
                isMatch = loginUserPermissionList.contains("PREDKYCNormalCYN");
                isPosHas = posPermissionList.contains("PREDKYCNormalCYN");
                break;
            case "PREEKYCNormalCYN":
                isMatch = loginUserPermissionList.contains("PREEKYCNormalCYN");
                isPosHas = posPermissionList.contains("PREEKYCNormalCYN");
                break;

            // A group check: either the eKYC or the dKYC SIMEX code satisfies each side, and the
            // two sides may be met by different codes.
            case "SIMEX":
                isMatch = loginUserPermissionList.contains("PREDKYCSIMEX") ||
                        loginUserPermissionList.contains("PREEKYCSIMEX");
                isPosHas = posPermissionList.contains("PREDKYCSIMEX") ||
                        posPermissionList.contains("PREEKYCSIMEX");
                break;
            case "PREEKYCSIMEX":
                isMatch = loginUserPermissionList.contains("PREEKYCSIMEX");
                isPosHas = posPermissionList.contains("PREEKYCSIMEX");
                break;
            case "PREDKYCSIMEX":
                isMatch = loginUserPermissionList.contains("PREDKYCSIMEX");
                isPosHas = posPermissionList.contains("PREDKYCSIMEX");
                break;
            // Needs the normal dKYC right in the login list; only SBA entities must also have
            // Postpaid to Prepaid in the POS string.
            case "Postpaid to Prepaid":
                if (EntityUtils.isSbaEntity()) {
                    isMatch = loginUserPermissionList.contains("PREDKYCNormalCYN");
                    isPosHas = posPermissionList.contains("Postpaid to Prepaid");
                } else {
                    isMatch = loginUserPermissionList.contains("PREDKYCNormalCYN");
                    isPosHas = true;
                }
                break;
            // Tested only against the POS string, so for an SBA user the stored matrix plays no
            // part.
            case "PremiumSIMEX":
                isPosHas = true;
                isMatch = posPermissionList.contains("PremiumSIMEX");
                break;
            // The login list must hold PREMIUM_SIMEX, while the POS string must hold the other
            // spelling, PremiumSIMEX.
            case "PREMIUM_SIMEX":
                isMatch = loginUserPermissionList.contains("PREMIUM_SIMEX");
                isPosHas = posPermissionList.contains("PremiumSIMEX");
                break;
            default:
                logger.info("##::## isAuthorize default false");
                break;
        }
        logger.info("##::## isAuthorize for -->" + permissionToCheck + " hasAccess -->" + isMatch);
        logger.info("##::## isAuthorize for -->" + permissionToCheck + " hasPosAccess -->" + isPosHas);
        return isMatch && isPosHas;
    }

    /**
     * Substring test on the given string for any of the four normal or MNP codes.
     */
    public static boolean isNormalOrMnpRight(String rights) {
        return rights.contains("PREDKYCNormalCYN") || rights.contains("PREEKYCNormalCYN") || rights.contains("PREEKYCMNP") || rights.contains("PREDKYCMNP");
    }

    /**
     * Substring test on the given string for either SIMEX code.
     */
    public static boolean isSimexRight(String rights) {
        return rights.contains("PREEKYCSIMEX") || rights.contains("PREDKYCSIMEX");
    }

}
