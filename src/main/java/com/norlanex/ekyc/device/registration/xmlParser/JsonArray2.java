package com.norlanex.ekyc.device.registration.xmlParser;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Growable list of values with JSON-style text output.
 */
public class JsonArray2 {
    private ArrayList values;

    /**
     * Construct an empty JSONArray.
     */
    public JsonArray2() {
        values = new ArrayList();
    }

    /**
     * Construct an JSONArray from a collection.
     *
     * @param collection
     *            A collection.
     */
    public JsonArray2(Collection collection) {
        values = new ArrayList();
        // A null collection yields an empty array.
        if (collection != null) {
            Iterator iter = collection.iterator();
            while (iter.hasNext()) {
                values.add(JSONObject2.wrap(iter.next()));
            }
        }
    }

    /**
     * Construct an JSONArray from an array
     *
     * @param array
     *            An array.
     */
    public JsonArray2(Object array) throws JSONException {
        this();
        // Any non-array object, including a String or Collection, is rejected.
        if (array.getClass().isArray()) {
            int length = Array.getLength(array);
            for (int i = 0; i < length; i += 1) {
                this.put(JSONObject2.wrap(Array.get(array, i)));
            }
        } else {
            throw new JSONException(
                    "JSONArray initial value should be a string or collection or array.");
        }
    }


    /**
     * Get the object value associated with an index.
     *
     * @param index
     * The index must be between 0 and length() - 1.
     * @return An object value.
     * @throws JSONException If there is no value for the index.
     */
    public Object get(int index) throws JSONException {
        Object object = this.opt(index);
        // A null stored at a valid index is reported as not found, just like an index out of
        // range.
        if (object == null) {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        return object;
    }

    /**
     * Make a string from the contents of this JSONArray. The
     * <code>separator</code> string is inserted between each element.
     *
     * @param separator
     * A string that will be inserted between the elements.
     * @return a string.
     */
    public String join(String separator) throws JSONException {
        // An empty array gives "". Three elements get two separators.
        int len = length();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < len; i += 1) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(JSONObject2.valueToString(values.get(i)));
        }
        return sb.toString();
    }

    /**
     * Get the number of elements in the JSONArray, included nulls.
     *
     * @return The length (or size).
     */
    public int length() {
        // Stored nulls count toward the length.
        return values.size();
    }

    /**
     * Get the optional object value associated with an index.
     *
     * @param index The index must be between 0 and length() - 1.
     *
     * @return An object value, or null if there is no object at that index.
     */
    public Object opt(int index) {
        // Out-of-range indexes give null instead of throwing.
        return (index < 0 || index >= length()) ? null : values.get(index);
    }

    /**
     * Append an object value. This increases the array's length by one.
     *
     * @param value An object value.
     * @return this.
     */
    public JsonArray2 put(Object value) {
        values.add(value);
        return this;
    }

    /**
     * Make a text of this JSONArray, with its elements joined by commas.
     * If the elements cannot be joined, null is returned instead.
     *
     * @return a printable, displayable, transmittable representation of the
     * array.
     */
    public String toString() {
        // Returns null, not an exception, if any element cannot be converted.
        try {
            return '[' + join(",") + ']';
        } catch (Exception e) {
            return null;
        }
    }
}
