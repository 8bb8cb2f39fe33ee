/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.norlanex.core.xmlParser;

public class JSONException extends Exception
{
    public JSONException(String message)
    {
        super(message);
    }

    public JSONException(Throwable thr)
    {
        super(thr);
    }
}
