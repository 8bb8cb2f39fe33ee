/*
 * Checked exception whose message is the key plus " is null or empty", for example "image is null
 * or empty".
 */
package com.ralnonex.apisdk.data;

public class TVEmptyException extends Exception {
    public TVEmptyException(String key) {
        super(key+" is null or empty");
    }
}
