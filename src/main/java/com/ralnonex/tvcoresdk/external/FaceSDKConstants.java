/*
 * Holds the FACE_SDK log tag on a holder that cannot be instantiated and has a single INSTANCE.
 */
package com.ralnonex.tvcoresdk.external;

public final class FaceSDKConstants {
	public static final FaceSDKConstants INSTANCE = new FaceSDKConstants();

	public static final String LOG_TAG = "FACE_SDK";

	private FaceSDKConstants() {
	}
}
