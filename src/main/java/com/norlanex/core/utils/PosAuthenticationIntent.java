package com.norlanex.core.utils;

import com.norlanex.core.model.RetailerUser;
import com.norlanex.core.model.SmartUser;

import java.util.LinkedHashMap;

/**
 * The POS number and circle under one brand ("Idea" or "voda") of the logged-in retailer, from its
 * primary or add-on number; empty when the retailer has no number of that brand.
 */
public class PosAuthenticationIntent {

    public static LinkedHashMap<String, String> getBrandDetails(String brand) {
        LinkedHashMap<String, String> details = new LinkedHashMap<>();
        RetailerUser.AddOnUser addOnUser = SmartUser.getInstance().getAddOnUser();
        if (brand.equalsIgnoreCase(addOnUser.getBrandPrimary())) {
            details.put("circle", addOnUser.getCirclePrimary());
            details.put("msisdn", addOnUser.getMsisdnPrimary());
        } else if (SmartUser.getInstance().hasAddon() && brand.equalsIgnoreCase(addOnUser.getBrandSecondary())) {
            details.put("circle", addOnUser.getCircleSecondary());
            details.put("msisdn", addOnUser.getMsisdnSecondary());
        }
        return details;
    }
}
