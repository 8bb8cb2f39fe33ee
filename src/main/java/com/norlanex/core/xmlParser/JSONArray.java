package com.norlanex.core.xmlParser;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class JSONArray
{
    private ArrayList values;

    public JSONArray()
    {
        this.values = new ArrayList();
    }

    public String join(String separator) throws JSONException
    {
        int len = length();

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < len; i += 1)
        {
            if (i > 0)            sb.append(separator);

            sb.append(XmlDocument.valueToString(this.values.get(i)));
        }
        return sb.toString();
    }

    public JSONArray(Collection copyFrom)
    {
        this();
        if (copyFrom != null)
        {
            Iterator iter = copyFrom.iterator();
            while (iter.hasNext())
            {
                this.values.add(XmlDocument.wrap(iter.next()));
            }
        }
    }

    public JSONArray(Object array) throws JSONException
    {
        this();
        if (!array.getClass()
                .isArray())
        {
            throw new JSONException("JSONArray initial value should be a string or collection or array.");
        }

        int length = Array.getLength(array);
        for (int i = 0; i < length; i += 1)
        {
            this.put(XmlDocument.wrap(Array.get(array, i)));
        }
    }

    /**
     * Get the number of elements in the JSONArray, included nulls.
     *
     * @return The length (or size).
     */
    public int length()
    {
        return this.values.size();
    }

    /**
     * Get the object value associated with an index; a missing or null value throws.
     */
    public Object get(int index) throws JSONException
    {
        Object object = (index < 0 || index >= length()) ? null : this.values.get(index);
        if (object == null)
        {
            throw new JSONException("JSONArray[" + index + "] not found.");
        }
        return object;
    }

    /**
     * Append an object value. This increases the array's length by one.
     *
     * @param value
     *            An object value.
     * @return this.
     */
    public JSONArray put(Object value)
    {
        this.values.add(value);
        return this;
    }

    /**
     * Make a JSON text of this JSONArray. For compactness, no unnecessary whitespace is added. If it is not possible to
     * produce a syntactically correct JSON text then null will be returned instead.
     *
     * @return a printable, displayable, transmittable representation of the array.
     */
    public String toString()
    {
        try
        {
            return '[' + join(",") + ']';
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
