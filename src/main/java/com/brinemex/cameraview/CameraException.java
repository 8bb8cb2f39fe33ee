package com.brinemex.cameraview;

/**
 * Thin wrapper around the actual cause of a camera failure.
 */
@SuppressWarnings("WeakerAccess")
public class CameraException extends RuntimeException {

    /**
     * Unchecked, so callers need no throws clause. getCause() returns source.
     */
    CameraException(Throwable source, int reason) {
        super(source);
    }
}
