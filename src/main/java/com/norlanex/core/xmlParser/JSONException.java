package com.norlanex.core.xmlParser;

public class JSONException extends Exception
{
    public JSONException(String message)
    {
        super();
        throw new RuntimeException("Stub!");
    }

    public JSONException(Throwable thr)
    {
        super();
        throw new RuntimeException("Stub!");
    }
}
