/*
 * Plain holder for a decoded detection's score, box, class value and label, which toString prints
 * together; box and label must be set before printing.
 */
package com.ralnonex.tvcoresdk.tflite

import java.util.Arrays

class Decoder {
    var score = 0f
    lateinit var box: FloatArray
    var clazz = 0f
    lateinit var label: String

    override fun toString(): String {
        return "Decoder{" +
                "score=" + score +
                ", box=" + Arrays.toString(box) +
                ", clazz=" + clazz +
                ", label=" + label +
                '}'
    }
}
