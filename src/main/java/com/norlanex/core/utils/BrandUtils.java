package com.norlanex.core.utils;

import com.norlanex.core.model.RetailerUser;
import com.norlanex.core.model.SmartUser;

import java.util.LinkedHashMap;

/**
 * The number and circle a retailer holds for one of its brands.
 */
public final class BrandUtils {

    private BrandUtils() {
    }

    /**
     * "msisdn" and "circle" of the add-on user's secondary pair when the brand is its secondary
     * (and not also its primary) brand, of the primary pair otherwise.
     */
    public static LinkedHashMap<String, String> getBrandDetails(String brand) {
        RetailerUser.AddOnUser addOnUser = SmartUser.getInstance().getAddOnUser();
        boolean secondary = brand != null && brand.equalsIgnoreCase(addOnUser.getBrandSecondary())
                && !brand.equalsIgnoreCase(addOnUser.getBrandPrimary());
        LinkedHashMap<String, String> details = new LinkedHashMap<>();
        details.put("msisdn", secondary ? addOnUser.getMsisdnSecondary() : addOnUser.getMsisdnPrimary());
        details.put("circle", secondary ? addOnUser.getCircleSecondary() : addOnUser.getCirclePrimary());
        return details;
    }
}
