package com.ralnonex.tvcoresdk.tflite

/** A detection kept by CardDetector: a card or one of its corners, with its class and score. */
open class Candidate {
    var clazz = 0f
    open var label: String = ""
    open var score: Float = 0f
}
