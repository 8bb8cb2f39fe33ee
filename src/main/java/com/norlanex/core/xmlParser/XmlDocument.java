/*
 * Keeps an element's names and values in insertion order and writes them out as a compact JSON
 * object. XmlParser fills it through accumulate, which gathers repeated keys into JSONArrays.
 * Readers use get, getString, getInt and getJSONArray, and each of these throws JSONException for
 * a missing key. The static wrap and valueToString are shared with JSONArray for converting
 * collections and writing values.
 */
package com.norlanex.core.xmlParser;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Name/value map made from XML by {@link XmlParser}: values are Strings, nested XmlDocuments or
 * JSONArrays (an element that repeats). toString gives the JSON text.
 */
public class XmlDocument implements JsonStringProvider {
    /**
     * The LinkedHashMap keeps keys in the order they were added, so toString writes them in the
     * order XmlParser met them.
     */
    private final Map<String, Object> map = new LinkedHashMap<>();

    /** The number of keys. */
    public int length() {
        return map.size();
    }

    public boolean has(String key) {
        return map.containsKey(key);
    }

    public Object get(String key) throws JSONException {
        Object value = map.get(key);
        // A key stored with a null value counts as missing too.
        if (value == null) {
            throw new JSONException("JSONObject[" + quote(key) + "] not found.");
        }
        return value;
    }

    public String getString(String key) throws JSONException {
        return valueToString(get(key));
    }

    public int getInt(String key) throws JSONException {
        try {
            // Surrounding whitespace is trimmed, so " 42 " gives 42, while "4.2" or an empty value
            // throws JSONException.
            return Integer.parseInt(getString(key).trim());
        } catch (NumberFormatException e) {
            throw new JSONException("JSONObject[" + quote(key) + "] is not an int.");
        }
    }

    /** A single object under the key counts as an array of one. */
    public JSONArray getJSONArray(String key) throws JSONException {
        Object value = get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        // A new array is built on each call, so adding to it leaves the stored value unchanged.
        return new JSONArray().put(value);
    }

    /** Adds a value; a key given twice gathers its values in a JSONArray. */
    public XmlDocument accumulate(String key, Object value) {
        Object old = map.get(key);
        // Example: accumulate("item", "a") stores "a". A second call with "b" replaces it with
        // ["a","b"], and a third with "c" appends to give ["a","b","c"].
        if (old == null) {
            map.put(key, value);
        } else if (old instanceof JSONArray) {
            ((JSONArray) old).put(value);
        } else {
            map.put(key, new JSONArray().put(old).put(value));
        }
        return this;
    }

    /**
     * Collections and Java arrays become JSONArrays, with each element wrapped in turn; any other
     * value is returned as given.
     */
    public static Object wrap(Object value) {
        if (value instanceof Collection) {
            return new JSONArray((Collection) value);
        }
        if (value != null && value.getClass().isArray()) {
            try {
                return new JSONArray(value);
            } catch (JSONException e) {
                return null;
            }
        }
        return value;
    }

    /**
     * Null is written as the bare word null. Nested documents and arrays write their own JSON, and
     * anything else uses its String.valueOf form.
     */
    public static String valueToString(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof XmlDocument || value instanceof JSONArray || value instanceof Number
                || value instanceof Boolean) {
            return value.toString();
        }
        return String.valueOf(value);
    }

    private static String quote(String text) {
        // Backslashes are escaped before quotes, so the backslash added for a quote is not
        // doubled: a"b becomes "a\"b".
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    @Override
    public String toJsonString() {
        return toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // The buffer holds only "{" before the first entry, so commas fall only between
            // entries.
            if (sb.length() > 1) {
                sb.append(',');
            }
            Object value = entry.getValue();
            // Direct String values are quoted here; other values are written by valueToString.
            sb.append(quote(entry.getKey())).append(':')
                    .append(value instanceof String ? quote((String) value) : valueToString(value));
        }
        return sb.append('}').toString();
    }
}
