package com.ralnonex.tvcoresdk.tflite

import android.content.Context
import android.content.res.AssetManager

/** The face detector of the selfie screens: faces found by the TFLite model of the given asset. */
class FaceLandmarkDetector(context: Context) {
    companion object {
        @JvmStatic
        fun create(assets: AssetManager, modelFile: String, labelFile: String, inputSize: Int, isQuantized: Boolean, tag: String?): Detector =
            ObjectDetectorModel.create(assets, modelFile, labelFile, inputSize, isQuantized, tag)
    }
}
