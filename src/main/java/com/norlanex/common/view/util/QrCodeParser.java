/*
 * Splits scanned QR text into a mobile number and an id, returned in that order as a two-element
 * array that starts as empty strings. parseQrCode picks a layout from the presence of quotes, the
 * count of whitespace-separated tokens, or the total length. It passes the id part through
 * formatUuid, which keeps only digits and groups long runs with dashes. parseId instead reads the
 * "id" entry that BarcodeXmlParser extracts.
 */
package com.norlanex.common.view.util;

import com.norlanex.core.utils.CommonUtils;

import org.apache.log4j.Logger;

import java.util.Map;

public class QrCodeParser {

    static Logger logger = org.apache.log4j.Logger.getLogger(QrCodeParser.class.getSimpleName());

    private static String formatUuid(String UUID) {
        // Keeps digits only. At 19 digits or more they are grouped 4-4-4-4-rest, for example
        // "12345678901234567890" becomes "1234-5678-9012-3456-7890". Shorter runs come back
        // ungrouped.
        String x = UUID.replaceAll("\\D", "");
        if (!CommonUtils.isValidString(x))
            return x;
        if (x.length() < 19) {
            return x;
        }
        String formatted = x.substring(0, 4) + "-" + x.substring(4, 8) + "-" + x.substring(8,
                12) + "-" + x.substring(12, 16) + "-" + x.substring(16, x.length());

        return formatted;
    }

    public static String parseId(String barcodeString) {
        BarcodeXmlParser parser = new BarcodeXmlParser();
        Map<String, String> barcode = parser.parseBarcodeData(barcodeString);
        return barcode.get("id");
    }

    /**
     * @return Array of mobile number and  uuid Ideally, lenght of array should be 2
     */
    public static String[] parseQrCode(String input) {
        String[] uuid = {"", ""};
        String mdn = "";

        try {
            // Splits on runs of whitespace, so repeated spaces do not create empty tokens.
            String[] split = input.split("\\s+");
            int length = split.length;
            logger.info("QR Code data " + input);
            logger.info("QR length= " + length);
            // Quoted input carries only an id: the number stays empty and the whole text, minus
            // quotes, becomes the id.
            if (input.contains("\"")) {
                uuid[0] = mdn;
                uuid[1] = formatUuid(input.replaceAll("\"", "").trim());
            } else if (length >= 9) {
                String num = split[2];
                String id = split[4];
                String s3 = split[7];
                String s4 = length > 9 ? split[9] : "";
                mdn = num;
                uuid[0] = mdn;
                uuid[1] = formatUuid(id);
            } else if (length >= 2) {
                String num = split[0];
                String id = split[1];
                mdn = num;
                uuid[0] = mdn;
                uuid[1] = formatUuid(id);
            } else {
                // Single-token input is cut by fixed widths: the first 10 characters are the
                // number and the id starts at index 25.
                if (input.length() >= 45) {
                    String sb = input.substring(0, 10);
                    String id = input.substring(25, input.length());
                    mdn = sb;
                    uuid[0] = mdn;
                    uuid[1] = formatUuid(id);
                } else if (input.length() == 29 || input.length() == 30) {
                    String sb = input.substring(0, 10);
                    String id = input.substring(10, input.length());
                    mdn = sb;
                    uuid[0] = mdn;
                    uuid[1] = formatUuid(id);
                } else if (input.length() == 34 || input.length() == 35) {
                    // For 34 or 35 characters the last 15 are dropped and no number is set.
                    String id = input.substring(0, input.length() - 15);
                    uuid[0] = mdn;
                    uuid[1] = formatUuid(id);
                } else if (input.length() == 10) {
                    mdn = input;
                    uuid[0] = mdn;
                    uuid[1] = formatUuid("");
                }
                else if(input.length() >= 15)
                {
                    uuid[0] = mdn;
                    uuid[1] = formatUuid(input);
                }
                else
                {
                    uuid[0] = mdn;
                    uuid[1] = formatUuid(mdn);
                }
            }
        } catch (Exception e) {
            // Any exception, including a null input failing at split, returns whatever was filled
            // so far.
            String message = e.getMessage();
        }
        return uuid;
    }

}
