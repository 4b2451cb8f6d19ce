/*
 * Parcels the span through its location alone. writeToParcel writes that one string, and CREATOR
 * rebuilds the span from it with the one-argument constructor.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;

import app.text.image.LocatedText;

/** Marks where an uploaded image of rich content stands; its location names the image. */
public class PepperImageLocationSpan extends LocatedText implements Parcelable {
    public PepperImageLocationSpan(String location) {
        super(location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only value written, matching the one readString in createFromParcel.
        dest.writeString(location);
    }

    public static final Creator<PepperImageLocationSpan> CREATOR = new Creator<PepperImageLocationSpan>() {
        @Override
        public PepperImageLocationSpan createFromParcel(Parcel in) {
            return new PepperImageLocationSpan(in.readString());
        }

        @Override
        public PepperImageLocationSpan[] newArray(int size) {
            return new PepperImageLocationSpan[size];
        }
    };
}
