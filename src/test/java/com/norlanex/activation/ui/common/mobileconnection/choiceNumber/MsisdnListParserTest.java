/*
 * Checks how MsisdnListParser turns comma-separated, "~"-delimited entries into search results.
 * parseList reads each entry as number, price and brand, while convertBlockedList reads number and
 * brand and leaves the price empty.
 */
package com.norlanex.activation.ui.common.mobileconnection.choiceNumber;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norlanex.activation.model.VILMSISDNSearchResult;
import com.norlanex.core.prefs.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The number lists of the CYN search ("msisdn~price~brand") and of the blocked pools
 * ("msisdn~brand~x") become the numbers the customer picks from.
 */
@RunWith(RobolectricTestRunner.class)
public class MsisdnListParserTest {

    @Before
    public void setUp() {
        // Runs before each test, so the prefs are set up on the Robolectric application before any
        // parsing happens.
        PrefsManager.init((Application) RuntimeEnvironment.getApplication());
    }

    @Test
    public void searchReplyGivesEachNumberWithItsPriceAndBrand() {
        // Entries keep their input order: index 0 is the first number, and index 1 gives price
        // "500" and brand "VI".
        List<VILMSISDNSearchResult> list = MsisdnListParser.parseList("9876501234~0~VI,9898989898~500~VI");
        assertEquals(2, list.size());
        assertEquals("9876501234", list.get(0).getMsisdn());
        assertEquals("500", list.get(1).getPrice());
        assertEquals("VI", list.get(1).getCustBrand());
        // An entry with only two fields ("9898989898~VI") still gives a result, with an empty
        // price.
        assertEquals("", MsisdnListParser.parseList("9876501234~500~VI,9898989898~VI").get(1).getPrice());
    }

    @Test
    public void blockedPoolGivesNumbersWithoutPrice() {
        List<VILMSISDNSearchResult> list = MsisdnListParser.convertBlockedList("9876501234~VI~0,9700012345~VI~0");
        assertEquals(2, list.size());
        assertEquals("9700012345", list.get(1).getMsisdn());
        assertEquals("", list.get(1).getPrice());
        // An empty string gives an empty list, not one blank entry.
        assertEquals(0, MsisdnListParser.convertBlockedList("").size());
    }
}
