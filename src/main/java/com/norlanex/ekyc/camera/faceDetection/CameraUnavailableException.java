package com.norlanex.ekyc.camera.faceDetection;

/**
 * RuntimeException for when the camera cannot be accessed.
 */
public class CameraUnavailableException extends RuntimeException {
}
