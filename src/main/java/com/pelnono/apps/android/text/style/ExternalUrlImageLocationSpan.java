/*
 * Parcels the span through its location alone. writeToParcel writes only location, and CREATOR
 * passes that one string back to the constructor, so a parcelled copy keeps the URL.
 */
package com.pelnono.apps.android.text.style;

import android.os.Parcel;
import android.os.Parcelable;

import app.text.image.LocatedText;

/** Marks where an external image of rich content ("ei") stands; its location is the image's URL. */
public class ExternalUrlImageLocationSpan extends LocatedText implements Parcelable {
    public ExternalUrlImageLocationSpan(String url) {
        super(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Exactly one string is written here, matching the single readString in createFromParcel.
        dest.writeString(location);
    }

    public static final Creator<ExternalUrlImageLocationSpan> CREATOR = new Creator<ExternalUrlImageLocationSpan>() {
        @Override
        public ExternalUrlImageLocationSpan createFromParcel(Parcel in) {
            return new ExternalUrlImageLocationSpan(in.readString());
        }

        @Override
        public ExternalUrlImageLocationSpan[] newArray(int size) {
            return new ExternalUrlImageLocationSpan[size];
        }
    };
}
