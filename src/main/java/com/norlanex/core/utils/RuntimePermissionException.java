package com.norlanex.core.utils;

/**
 * A step could not run because a runtime permission it needs is not granted.
 */
public class RuntimePermissionException extends RuntimeException {

    public RuntimePermissionException(String message) {
        super(message);
    }
}
