/*
 * Parcelable bundle of OCR results: key-value infos, recognized texts and corner-point boxes. The
 * constructor reads the three lists in the order writeToParcel writes them, infos, texts and
 * points. Changing one order without the other corrupts unparceling. CREATOR is the entry point
 * Android uses to rebuild instances.
 */
package com.ralnonex.tvsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OCRBoxes implements Parcelable {
    private List<OCRInfo> infos;
    private List<String> texts;
    private List<OCRPoint> points;

    /**
     * The lists are created empty first because readList and readStringList fill an existing list
     * rather than returning a new one.
     */
    protected OCRBoxes(Parcel in) {
        infos = new ArrayList<>();
        texts  = new ArrayList<>();
        points = new ArrayList<>();
        in.readList(infos, OCRInfo.class.getClassLoader());
        in.readStringList(texts);
        in.readList(points, OCRPoint.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(infos);
        dest.writeStringList(texts);
        dest.writeList(points);
    }

    public static final Parcelable.Creator<OCRBoxes> CREATOR = new Parcelable.Creator<OCRBoxes>() {
        @Override
        public OCRBoxes createFromParcel(Parcel in) {
            return new OCRBoxes(in);
        }

        @Override
        public OCRBoxes[] newArray(int size) {
            return new OCRBoxes[size];
        }
    };


}
