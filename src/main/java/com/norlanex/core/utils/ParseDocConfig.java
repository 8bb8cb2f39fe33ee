package com.norlanex.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlanex.core.model.AppConfigData;
import com.norlanex.core.model.SalutationTitleData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the circle's app settings (getCPOSAppConfigs): "title" lists the genders with their
 * salutations ({name, gender, genderID, salutation, listOfSalutation}), "statusOfSubscriber" the
 * subscriber status of each journey ({journeyType, flag, status}) and "mapping" the document
 * types each selectable document stands for ({docType: [types]}).
 */
public class ParseDocConfig {

    public enum JourneyType {ACT_IN, ACT_FN}

    private ParseDocConfig() {
    }

    /** The genders of the settings, in their order; empty without settings. */
    public static List<SalutationTitleData> getTitles(AppConfigData appConfigData) {
        List<SalutationTitleData> titles = new ArrayList<>();
        if (appConfigData != null && appConfigData.getTitle() != null) {
            Gson gson = new Gson();
            for (JsonElement element : appConfigData.getTitle()) {
                titles.add(gson.fromJson(element, SalutationTitleData.class));
            }
        }
        return titles;
    }

    /** The entry of a gender, matched by its first letter ("M", "male", "Male"); null if none. */
    public static SalutationTitleData getTitleForGender(AppConfigData appConfigData, String gender) {
        if (!CommonUtils.isValidString(gender)) {
            return null;
        }
        String letter = gender.trim().substring(0, 1).toLowerCase(Locale.ROOT);
        for (SalutationTitleData title : getTitles(appConfigData)) {
            String name = CommonUtils.isValidString(title.getGender()) ? title.getGender() : title.getName();
            if (CommonUtils.isValidString(name) && name.toLowerCase(Locale.ROOT).startsWith(letter)) {
                return title;
            }
        }
        return null;
    }

    /** The default salutation of the gender; "" when the settings have none. */
    public static String getSalutationForGender(AppConfigData appConfigData, String gender) {
        SalutationTitleData title = getTitleForGender(appConfigData, gender);
        return title == null ? "" : CommonUtils.nonEmptyOrEmpty(title.getSalutation());
    }

    /** The gender's id as the order expects it; "" when the settings have none. */
    public static String getGenderId(AppConfigData appConfigData, String gender) {
        SalutationTitleData title = getTitleForGender(appConfigData, gender);
        return title == null ? "" : CommonUtils.nonEmptyOrEmpty(title.getGenderID());
    }

    /**
     * The subscriber status of the journey: for ACT_IN the flag says outstation, for ACT_FN
     * tourist. "" when the settings hold no status for it.
     */
    public static String getSubscriberStatus(JourneyType journeyType, boolean flag, AppConfigData appConfigData) {
        if (appConfigData == null || appConfigData.getStatusOfSubscriber() == null) {
            return "";
        }
        for (JsonElement element : appConfigData.getStatusOfSubscriber()) {
            JsonObject status = element.getAsJsonObject();
            if (status.has("journeyType") && journeyType.name().equals(status.get("journeyType").getAsString())
                    && status.has("flag") && status.get("flag").getAsBoolean() == flag && status.has("status")) {
                return status.get("status").getAsString();
            }
        }
        return "";
    }

    /** The document types that a selectable document stands for; empty when it has none. */
    public static List<String> getDocConfig(String docType, AppConfigData appConfigData) {
        List<String> types = new ArrayList<>();
        if (appConfigData != null && appConfigData.getMapping() != null && docType != null
                && appConfigData.getMapping().has(docType)) {
            JsonArray mapped = appConfigData.getMapping().getAsJsonArray(docType);
            for (JsonElement element : mapped) {
                types.add(element.getAsString());
            }
        }
        return types;
    }
}
