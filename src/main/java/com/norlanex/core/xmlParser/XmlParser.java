package com.norlanex.core.xmlParser;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Turns XML text into an XmlDocument: an element becomes a key holding an object of its
 * attributes and child elements; its text goes under "content", and an element with text alone is
 * that text. Values stay Strings.
 */
public class XmlParser {
    public static XmlDocument parse(String xml) throws JSONException {
        return toJsonObject(xml);
    }

    public static XmlDocument toJsonObject(String xml) throws JSONException {
        XmlDocument root = new XmlDocument();
        if (xml == null) {
            return root;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            Deque<XmlDocument> open = new ArrayDeque<>();
            Deque<String> names = new ArrayDeque<>();
            open.push(root);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    XmlDocument element = new XmlDocument();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.accumulate(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    open.push(element);
                    names.push(parser.getName());
                } else if (event == XmlPullParser.TEXT && !parser.isWhitespace() && open.size() > 1) {
                    open.peek().accumulate("content", parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    XmlDocument element = open.pop();
                    // An element holding text alone is that text (<Hmac>..</Hmac> is a String).
                    boolean textOnly = element.has("content") && element.length() == 1
                            && !(element.get("content") instanceof JSONArray);
                    open.peek().accumulate(names.pop(), textOnly ? element.get("content") : element);
                }
            }
        } catch (Exception e) {
            throw new JSONException(e);
        }
        return root;
    }
}
