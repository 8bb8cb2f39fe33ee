/*
 * Holds one detected card as a Candidate subclass. It keeps a box array and corner lists, and it
 * stores label and score in private copies alongside the superclass values.
 */
package com.ralnonex.tvcoresdk.tflite

import java.util.Arrays

/**
 * A detected card with its box, corners, label and score.
 */
class Card : Candidate() {
    var corners: List<Corner>? = null
    var cornerGroups: MutableList<List<Corner>>? = null
    /**
     * Must be assigned before toString is called, because reading an unset lateinit throws.
     */
    lateinit var box: FloatArray
    private var cardLabel: String = ""
    private var scoreValue: Float = 0f

    /**
     * The getter reads only the private copy, while the setter updates both the superclass and the
     * private copy.
     */
    override var label: String
        get() = cardLabel
        set(label) {
            super.label = label
            this.cardLabel = label
        }

    override fun toString(): String {
        return ("Card {" + "card_box="
                + Arrays.toString(box) + ", corners=" + corners + ", card_clazz="
                + clazz + ", card_label='" + cardLabel + '\''.toString() + ", card_score="
                + scoreValue + '}')
    }


    override var score: Float
        get() = scoreValue
        set(score) {
            super.score = score
            this.scoreValue = score
        }

}
