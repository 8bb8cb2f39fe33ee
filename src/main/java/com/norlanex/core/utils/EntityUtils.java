package com.norlanex.core.utils;

import com.norlanex.core.model.RetailerUser;
import com.norlanex.core.model.SmartUser;

import org.apache.log4j.Logger;

/**
 * <p>
 * This class provide utility methods for entities
 * <p>
 */


public class EntityUtils {


    private static Logger LOG = Logger.getLogger(EntityUtils.class.getSimpleName());

    /**
     * method used to get entity ETOP no
     * <p>
     * Falls back to the add-on user's primary MSISDN when the store entity etop no is not valid
     *
     * @return Etop no string
     */
    public static String getEtopNo() {
        LOG.info("##::## getEtopNo");
        // Assumes the singleton user and its add-on user are populated; neither is null-checked
        // here.
        RetailerUser retailerUser = SmartUser.getInstance();


        String retEtopNo = retailerUser.getStoreEntityEtopNo();
        String loginNo = retailerUser.getAddOnUser().getMsisdnPrimary();
        LOG.info("##::## retEtopNo " + loginNo + " storeEntityEtopNo " + retEtopNo);


        // When the store etop no is not a valid string, the add-on user's primary MSISDN is
        // returned instead.
        if (!CommonUtils.isValidString(retEtopNo)) {
            return loginNo;
        } else {
            return retEtopNo;
        }

    }

    public static String getActiveMsisdn() {
        SmartUser smartUser = SmartUser.getInstance();
        // The comparison ignores case. Any user type other than RET uses the retailer MSISDN.
        if (smartUser.getUserType().equalsIgnoreCase("RET")) {
            return smartUser.getLoginMsisdnNumber();
        } else {
            return smartUser.getRetailerMsisdn();
        }
    }

    /**
     * method used to check if Valid etop no for Store Entity of the retailer
     *
     * <p>
     * first condition: it must be 10 characters long
     * <p>
     * second condition: unless the retailer is an sba entity, the store etop no must be flagged valid
     *
     * @return boolean value True or False
     */
    public static boolean hasValidStoreEtopNo() {
        LOG.info("##::## hasStoreEntityValidEtopNo");
        RetailerUser retailerUser = SmartUser.getInstance();

        String retEtopNo = retailerUser.getStoreEntityEtopNo();
        // Only the length is checked here. A null store etop no throws rather than returning
        // false.
        boolean isValidEtopNo = retEtopNo.length() == 10;

        LOG.info("##::## isStoreEntityValidEtopNo " + isValidEtopNo);

        if (isValidEtopNo) {
            return isStoreEtopNoValid();
        } else return false;
    }

    /**
     * True only for codes "10", "22" and "29". Null or invalid input gives false.
     */
    public static boolean isBalanceExemptEntity(String entityType) {
        return (CommonUtils.isValidString(entityType) && (entityType.equalsIgnoreCase("10")
                || entityType.equalsIgnoreCase("22")
                || entityType.equalsIgnoreCase("29")));
    }

    /**
     * method used to check if entity require customer balance
     * <p>
     * Customer balance is required for cpos cash entities when simex cash mode is disabled
     *
     * @return boolean value true or false
     */
    public static boolean isCustomerBalanceRequired() {
        LOG.info("##::## isCustomerBalanceRequired");
        RetailerUser retailerUser = SmartUser.getInstance();
        boolean isSimexCashMode = retailerUser.isSimexCashModeEnabled();
        boolean isCustomerBal = false;

        if ((isCposCashEntity()) && !isSimexCashMode) {
            isCustomerBal = true;
        }
        LOG.info("##::## isCustomerBalanceRequired " + isCustomerBal);

        return isCustomerBal;
    }

    /**
     * Uses the same code set as isCashEntityType, but reads the current user's entity id, which
     * must be non-null.
     */
    public static boolean isCposCashEntity() {
        RetailerUser retailerUser = SmartUser.getInstance();
        return (retailerUser.getCposEntityId().equalsIgnoreCase("22")
                || retailerUser.getCposEntityId().equalsIgnoreCase("29")
                || retailerUser.getCposEntityId().equalsIgnoreCase("200630")
        );
    }


    /**
     * "10" is balance exempt but not a cash entity type, while "200630" is the reverse.
     */
    public static boolean isCashEntityType(String entityType) {

        return (CommonUtils.isValidString(entityType) && (entityType.equalsIgnoreCase("22")
                || entityType.equalsIgnoreCase("29")
                || entityType.equalsIgnoreCase("200630")));
    }


    /**
     * method to check if retailer is sba entity
     *
     * @return boolean True or False
     */
    public static boolean isSbaEntity() {
        RetailerUser retailerUser = SmartUser.getInstance();
        return retailerUser.getCposEntityId().equalsIgnoreCase("10");
    }

    public static boolean isNotSbaEntity() {
        RetailerUser retailerUser = SmartUser.getInstance();
        return !retailerUser.getCposEntityId().equalsIgnoreCase("10");
    }

    /**
     * method to check if store etop no is valid
     * <p>
     * sba entities always pass, other entities use the store etop no validity flag
     *
     * @return boolean true or false
     */
    public static boolean isStoreEtopNoValid() {
        if (!isSbaEntity()) {
            RetailerUser retailerUser = SmartUser.getInstance();

            boolean isValidStoreEtopNo = retailerUser.isValidStoreEtopNo();

            LOG.info("##::## isValidStoreEtopNo " + isValidStoreEtopNo);

            return isValidStoreEtopNo;
        } else {
            LOG.info("##::## valid etop no");

            return true;
        }

    }


    /**
     * Maps role names to entity codes: "SBA" to the same "10" that isSbaEntity tests, and "RET" to
     * the current user's entity id. The switch is case-sensitive, unlike the other checks here,
     * and any other value comes back unchanged.
     */
    public static String resolveEntityType(String entityType) {
        LOG.info("Input Entity type " + entityType);

        if (CommonUtils.isValidString(entityType)) {
            switch (entityType) {
                case "SBA":
                    return "10";
                case "RET":
                    return SmartUser.getInstance().getCposEntityId();
            }

        }
        return entityType;
    }

    public static boolean isDistributorType(String distributorType) {
        return (CommonUtils.isValidString(distributorType) && distributorType.equalsIgnoreCase("8"));
    }
}
