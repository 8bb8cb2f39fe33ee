/*
 * Runs two login checks on the shared SmartUser data. One checks that a term code is present for
 * users in certain circles. The other checks that the POS address and identity fields are filled
 * in. When the address check fails it also shows an alert on the given activity, so that activity
 * must be able to display dialogs at the time of the call.
 */
package com.norlanex.login.utils;

import com.google.gson.Gson;
import com.norlanex.core.base.BaseActivity;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;
import com.norlanex.login.R;
import com.norlanex.login.model.PosAddress;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PosValidator {
    private Logger logger = Logger.getLogger(PosValidator.class.getSimpleName());
    private List<String> allowedCircles;
    private final SmartUser smartUser =  SmartUser.getInstance();
    private BaseActivity activity;

    /**
     * Fills the circles in which a term code is mandatory; a user whose circle is not listed skips
     * that check.
     */
    public PosValidator(BaseActivity activity) {
        this.activity = activity;
        allowedCircles = new ArrayList<>();
        allowedCircles.add("AS");
        allowedCircles.add("JK");
        allowedCircles.add("NE");
        allowedCircles.add("23");
        allowedCircles.add("13");
        allowedCircles.add("14");
    }

    /**
     * Users outside the listed circles always pass; inside them the term code must pass
     * CommonUtils.isValidString.
     */
    public boolean isTermCodeValid() {
        logger.info("Checking term code");
        String userCircle = smartUser.getUserCircle();
        logger.info("userCircle :: " + userCircle);
        if (allowedCircles.contains(userCircle)) {
            logger.info("getTermCode :: " + smartUser.getTermCode());
            if (CommonUtils.isValidString(smartUser.getTermCode())) {
                logger.info("getTermCode :: valid ");
                return true;
            } else {
                logger.info("getTermCode :: invalid ");
                return false;
            }
        }
        logger.info("getTermCode :: Not required to check ");
        return true;
    }

    public boolean isRetailerAddressValid() {
        logger.info("Checking isRetailerAddressValid");
        String posAddress = smartUser.getPosAddress();
        // The address is stored as JSON and is parsed into PosAddress on every call.
        PosAddress posObj = new Gson().fromJson(posAddress, PosAddress.class);
        // posObj is tested first, so the getters below never run on a null result. An address line
        // of a single dot counts as missing, as do an empty city, pin code or state; the POS code
        // and name must also be valid strings.
        if (posObj == null ||
                posObj.getRetailerAddressLine1().equalsIgnoreCase(".") ||
                posObj.getRetailerCityTownVillage().equalsIgnoreCase("") ||
                posObj.getRetailerPinCode().equalsIgnoreCase("") ||
                posObj.getRetailerState().equalsIgnoreCase("") ||
                !CommonUtils.isValidString(smartUser.getPosCode()) ||
                !CommonUtils.isValidString(smartUser.getPosName())) {
            logger.info("isRetailerAddressValid invalid");
            // The alert is shown here, so a caller that gets false does not need its own message.
            activity.showAlert(activity.getString(R.string.alert), "You are not authorized due to absence of mandatory data");
            return false;
        }
        logger.info("isRetailerAddressValid valid");
        return true;
    }
}
