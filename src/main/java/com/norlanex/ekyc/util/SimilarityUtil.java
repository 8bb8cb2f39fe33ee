/*
 * Scores how alike two names are, as an int percentage built from a Levenshtein distance that
 * ignores case.
 */
package com.norlanex.ekyc.util;

import info.debatty.java.stringsimilarity.CharacterSubstitutionInterface;
import info.debatty.java.stringsimilarity.WeightedLevenshtein;

public class SimilarityUtil {

    // Percentage similarity of two equal-length names; -1 when lengths differ
    public static int similarityPercent(String eKycName, String comparisionName) {
        // Every substitution costs 1, which makes this plain Levenshtein distance.
        WeightedLevenshtein wl = new WeightedLevenshtein(new CharacterSubstitutionInterface() {
            @Override
            public double cost(char c1, char c2) {
                return 1;
            }
        });
        if (eKycName.length() != comparisionName.length()) {
            return -1;
        }

        double distanceLowerCase = wl.distance(eKycName.toLowerCase(), comparisionName.toLowerCase());

        // Example: "Rama" and "rema" give a distance of 1 over length 4, so the score is 100 − 25
        // = 75. Two empty strings divide 0.0 by 0, which gives NaN and then casts to 0. A null
        // argument throws at length().
        return (int) (100 - ((100 * distanceLowerCase) / eKycName.length()));
    }
}
