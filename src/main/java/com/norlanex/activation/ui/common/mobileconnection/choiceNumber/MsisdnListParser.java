/*
 * Turns strings of comma-separated records, each made of tilde-separated fields, into
 * VILMSISDNSearchResult lists. parseList chooses the layout by login: TN circle logins use records
 * that carry a circle field, and other logins use records without one. convertBlockedList reads
 * blocked-number records and always sets an empty price. Each method returns an empty list for
 * input that CommonUtils.isValidString rejects. Otherwise every record yields one result.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber;

import com.norlanex.activation.model.VILMSISDNSearchResult;
import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class MsisdnListParser {

    private static Logger logger = Logger.getLogger(MsisdnListParser.class.getSimpleName());

    /**
     * This parser will convert a given input string to a list of MSISDN and Prices.
     *
     * @param inputList List of MSISDNs and Price.
     */
    public static List<VILMSISDNSearchResult> parseList(String inputList) {

        logger.info("Input list " + inputList);

        if (SmartUser.getInstance().isTNCircleLogin()) {
            return parseExtendedList(inputList);
        } else {
            return parseSimpleList(inputList);
        }
    }

    /**
     * Converts a given input string of blocked numbers to a list of MSISDNs without prices.
     *
     * @param inputList List of MSISDNs.
     */
    public static List<VILMSISDNSearchResult> convertBlockedList(String inputList) {
        logger.info("convertBlockedList Input list " + inputList);
        List<VILMSISDNSearchResult> resultList = new ArrayList<>();
        if (CommonUtils.isValidString(inputList)) {
            // String.split drops trailing empty pieces, so input ending in a comma yields no extra
            // record.
            String[] splitString = inputList.split(",");

            // Declared outside the loop, so a record with an unexpected field count reuses the
            // previous record's values for every field it does not set.
            String msisdn = "";
            String brand = "";
            String circle = "";
            for (int i = 0; i < splitString.length; i++) {
                VILMSISDNSearchResult vilmsisdnSearchResult = new VILMSISDNSearchResult();
                String[] tempArray = splitString[i].split("~");
                // With three fields the record gives number and brand and the third field is
                // ignored; with four it gives number, brand and the fourth field as circle. For a
                // three-field record, circle keeps its previous value, which is blank for the
                // first record.
                if (tempArray != null && tempArray.length == 3) {
                    msisdn = tempArray[0];
                    brand = tempArray[1];

                } else if (tempArray != null && tempArray.length == 4) {
                    msisdn = tempArray[0];
                    brand = tempArray[1];
                    circle = tempArray[3];
                }
                vilmsisdnSearchResult.setMsisdn(msisdn);
                vilmsisdnSearchResult.setPrice("");
                vilmsisdnSearchResult.setCustBrand(brand);
                vilmsisdnSearchResult.setMsisdncircleId(circle);
                resultList.add(vilmsisdnSearchResult);
            }
        }
        return resultList;
    }

    private static List<VILMSISDNSearchResult> parseSimpleList(String inputList) {
        List<VILMSISDNSearchResult> resultList = new ArrayList<>();
        if (CommonUtils.isValidString(inputList)) {
            String[] splitString = inputList.split(",");

            // Kept across iterations, so a record of an unexpected shape reuses earlier values.
            String msisdn = "";
            String price = "";
            String brand = "";
            for (int i = 0; i < splitString.length; i++) {
                VILMSISDNSearchResult vilmsisdnSearchResult = new VILMSISDNSearchResult();
                String[] tempArray = splitString[i].split("~");
                // Two fields mean number and brand with no price, and three mean number, price and
                // brand, so N~50~B gives a price of 50. Any other count takes only the first field
                // as the number and keeps price and brand from the previous record.
                if (tempArray != null && tempArray.length == 2) {
                    msisdn = tempArray[0];
                    brand = tempArray[1];
                    price = "";
                } else if (tempArray != null && tempArray.length == 3) {
                    msisdn = tempArray[0];
                    price = tempArray[1];
                    brand = tempArray[2];

                } else {
                    msisdn = tempArray[0];
                }
                vilmsisdnSearchResult.setMsisdn(msisdn);
                vilmsisdnSearchResult.setPrice(price);
                vilmsisdnSearchResult.setCustBrand(brand);
                vilmsisdnSearchResult.setMsisdncircleId("");
                resultList.add(vilmsisdnSearchResult);
            }
        }
        return resultList;
    }

    private static List<VILMSISDNSearchResult> parseExtendedList(String inputList) {
        List<VILMSISDNSearchResult> resultList = new ArrayList<>();
        if (CommonUtils.isValidString(inputList)) {
            String[] splitString = inputList.split(",");

            // Shared across records in the same way as in parseSimpleList.
            String msisdn = "";
            String price = "";
            String brand = "";
            String circle = "";
            for (int i = 0; i < splitString.length; i++) {
                VILMSISDNSearchResult vilmsisdnSearchResult = new VILMSISDNSearchResult();
                String[] tempArray = splitString[i].split("~");
                // Three fields mean number, brand and circle with the price cleared; four mean
                // number, price, brand and circle. Any other count sets only the number.
                if (tempArray != null && tempArray.length == 3) {
                    msisdn = tempArray[0];
                    brand = tempArray[1];
                    circle = tempArray[2];
                    price = "";
                } else if (tempArray != null && tempArray.length == 4) {
                    msisdn = tempArray[0];
                    price = tempArray[1];
                    brand = tempArray[2];
                    circle = tempArray[3];
                } else {
                    msisdn = tempArray[0];
                }
                vilmsisdnSearchResult.setMsisdn(msisdn);
                vilmsisdnSearchResult.setPrice(price);
                vilmsisdnSearchResult.setCustBrand(brand);
                vilmsisdnSearchResult.setMsisdncircleId(circle);
                resultList.add(vilmsisdnSearchResult);
            }
        }
        return resultList;
    }
}
