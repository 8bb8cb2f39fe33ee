/*
 * Parses an OCR result JSON object into parallel lists of texts and boxes, plus a list of
 * title/value info entries, and keeps the original JSON. Parceling writes only that JSON string,
 * and the creator rebuilds the object by parsing it again, so infos replaced through setInfos are
 * not carried across a parcel.
 */
package com.ralnonex.tvcoresdk.external

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONArray
import org.json.JSONObject

class OCRBoxes : Parcelable {

    var json: JSONObject
    private val mTexts = mutableListOf<String>()
    private val mBoxes = mutableListOf<OCRPoint>()
    private var mInfos: List<OCRInfo>

    constructor(json: JSONObject) {
        this.json = json
        val textsArray = this.json.getJSONArray("ocr_texts")
        val boxesArray = this.json.getJSONArray("ocr_bboxes")

        // Texts and boxes are paired by index, so unequal lengths abort construction; a missing
        // array has already thrown JSONException from getJSONArray.
        if (textsArray.length() != boxesArray.length()) {
            throw Exception("Boxes and texts size are not the same.")
        }

        for (i in 0 until textsArray.length()) {
            val text = textsArray.getString(i)
            mTexts.add(text)

            val boxString = boxesArray.getString(i)
            val box = OCRPoint(boxString)
            mBoxes.add(box)
        }

        val infoArray = this.json.getJSONArray("ocr_info")
        val infos = mutableListOf<OCRInfo>()
        for(i in 0 until infoArray.length()) {
            val infoObject = infoArray.getJSONObject(i)
            // optString gives an empty string instead of throwing when a key is absent.
            val title = infoObject.optString("title")
            val value = infoObject.optString("value")
            val info = OCRInfo(title, value)
            infos.add(info)
        }
        mInfos = infos
    }

    fun getBoxes(): List<OCRPoint> {
        return mBoxes
    }

    fun getInfo(): List<OCRInfo> {
        return mInfos
    }

    fun setInfos(mInfos: List<OCRInfo>) {
        this.mInfos = mInfos
    }

    fun getTexts(): List<String> {
        return mTexts
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(json.toString())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OCRBoxes> = object : Parcelable.Creator<OCRBoxes> {
            // The non-null assertion fails if the parcel holds a null string.
            override fun createFromParcel(parcel: Parcel) = OCRBoxes(JSONObject(parcel.readString()!!))

            override fun newArray(size: Int) = arrayOfNulls<OCRBoxes>(size)
        }
    }
}
