package com.norlanex.core.utils;

import com.norlanex.core.model.SmartUser;

import java.util.LinkedHashMap;

/**
 * The logged-in user's identity as the KPI requests send it: "dsmid" (the user id the login
 * gave) and "circle". The brand names the operator whose figures are asked for; the login holds
 * one id and one circle, which serve every brand.
 */
public final class UserDataUtils {

    private UserDataUtils() {
    }

    public static LinkedHashMap<String, String> getUserData(String brand) {
        SmartUser user = SmartUser.getInstance();
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("brand", brand);
        data.put("dsmid", user.getUserId());
        data.put("circle", user.getUserCircle());
        return data;
    }
}
