/*
 * A checked exception that carries only a message.
 */
package com.ralnonex.apisdk.data;

public class TVInvalidParamException extends Exception {
    public TVInvalidParamException(String message) {
        super(message);
    }
}
