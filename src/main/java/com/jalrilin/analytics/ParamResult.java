package com.jalrilin.analytics;

/** A converted profile key or value, with the status and message of a refused one. */
public class ParamResult {
    private Object value;
    private int status;
    private String message;

    public Object getValue() {
        return value;
    }

    void setValue(Object value) {
        this.value = value;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
