package com.norlanex.common.view.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the XML that a scanned barcode holds: every attribute, and the text of every element, by
 * name. Unreadable XML gives what was read up to the fault.
 */
public class BarcodeXmlParser {

    public Map<String, String> parseBarcodeData(String barcodeData) {
        Map<String, String> values = new HashMap<>();
        if (barcodeData == null) {
            return values;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(barcodeData.trim()));
            String element = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        values.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                } else if (event == XmlPullParser.TEXT && element != null && !parser.getText().trim().isEmpty()) {
                    values.put(element, parser.getText().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }
}
