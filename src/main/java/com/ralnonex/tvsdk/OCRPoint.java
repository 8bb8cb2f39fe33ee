/*
 * Parcelable quadrilateral of four android.graphics.Point corners for an OCR box. The constructor
 * and writeToParcel both use the order top-left, top-right, bottom-right, bottom-left, which
 * differs from the order the fields are declared in. Both methods must change together.
 */
package com.ralnonex.tvsdk;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

public class OCRPoint implements Parcelable {
    private Point topLeft;
    private Point bottomLeft;
    private Point topRight;
    private Point bottomRight;

    /**
     * Each corner is read with Point's class loader, and a corner written as null comes back null.
     */
    protected OCRPoint(Parcel in) {
        topLeft = in.readParcelable(Point.class.getClassLoader());
        topRight = in.readParcelable(Point.class.getClassLoader());;
        bottomRight = in.readParcelable(Point.class.getClassLoader());;
        bottomLeft = in.readParcelable(Point.class.getClassLoader());;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(topLeft, flags);
        dest.writeParcelable(topRight, flags);
        dest.writeParcelable(bottomRight, flags);
        dest.writeParcelable(bottomLeft, flags);
    }

    public static final Parcelable.Creator<OCRPoint> CREATOR = new Parcelable.Creator<OCRPoint>() {
        @Override
        public OCRPoint createFromParcel(Parcel in) {
            return new OCRPoint(in);
        }

        @Override
        public OCRPoint[] newArray(int size) {
            return new OCRPoint[size];
        }
    };
}
