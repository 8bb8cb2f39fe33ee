/*
 * Splits one full-name string into first, middle and last parts, held in a map under the keys
 * fName, mName and lName. The static list of package-name strings is filled once when the class
 * loads. splitName itself does not use that list.
 */
package com.norlanex.ekyc.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class NameSplitter {
    private static Logger logger = Logger.getLogger(NameSplitter.class.getSimpleName());
    /**
     * Public and mutable, so any caller can add or remove entries after the static block fills it.
     */
    public static List<String> rdServicePackages = new ArrayList<>();

    static {
        rdServicePackages.clear();
        rdServicePackages.add("com.acpl.registersdk");
        rdServicePackages.add("com.mantra.rdservice");
        rdServicePackages.add("com.secugen.rdservice");
        rdServicePackages.add("com.scl.rdservice");
        rdServicePackages.add("com.precision.pb510.rdservice");
    }

    /**
     * Returns an insertion-ordered map, so fName always comes first. Example: "Amit S/O Raj Kumar
     * Verma" becomes "Amit  Raj Kumar Verma" and then splits into fName Amit, mName Raj and lName
     * "Kumar Verma".
     */
    public static Map<String, String> splitName(String name) {

        logger.info("name " + name);

        Map<String, String> map = new LinkedHashMap<>();
        if (name != null) {
            // Removes the relation tags anywhere in the string and in any letter case, including
            // tags written next to a word without a space.
            name = name.replaceAll("(?i)(C/O|S/O|W/O|D/O|H/O)", "").trim();

            // Keeps only letters, dots, spaces and backticks. Gaps left by removed digits are
            // trimmed or absorbed by the \s+ split.
            name = name.replaceAll("[^a-zA-Z. `]", "").trim();
            // The limit of 3 puts every word after the second into the last part, and the \s+
            // split absorbs double spaces left by earlier removals. An empty name yields one empty
            // element, so fName becomes "".
            String[] temp = name.split("\\s+", 3);
            if (temp.length == 1) {
                map.put("fName", temp[0]);
            } else if (temp.length == 2) {
                map.put("fName", temp[0]);
                map.put("lName", temp[1]);
            } else {
                map.put("fName", temp[0]);
                String mNameTemp = temp[1];
                // The middle part keeps letters only, so "R." becomes "R". fName and lName may
                // still contain dots and backticks.
                mNameTemp = mNameTemp.replaceAll("[^a-zA-Z]", "");
                map.put("mName", mNameTemp);
                map.put("lName", temp[2]);
            }
        } else {
            // A null name gets "." for first and last name and an empty middle name, never an
            // absent key.
            map.put("fName", ".");
            map.put("mName", "");
            map.put("lName", ".");
            logger.info("Null name receive after user input");
        }
        logger.info("Name after separating " + map);

        return map;
    }
}
