/*
 * Carries an image URL with its width and height, read from the JSON keys uri, width and height,
 * and implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor must keep the same order: url, then width, then height.
 */
package com.belnerex.launchpad.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageSuggestion implements Parcelable {

    @SerializedName(value = "uri")
    String url;

    @SerializedName(value = "width")
    Integer width;

    @SerializedName(value = "height")
    Integer height;

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    // Default Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // writeValue is used for the Integer sizes so that a null survives the round trip;
        // writeInt would need unboxing, which fails on null.
        dest.writeValue(this.width);
        dest.writeValue(this.height);
    }

    public ImageSuggestion() {
    }

    protected ImageSuggestion(Parcel in) {
        this.url = in.readString();
        // Reads in the same order as writeToParcel; swapping the width and height lines would
        // silently swap the dimensions.
        this.width = (Integer) in.readValue(Integer.class.getClassLoader());
        this.height = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<ImageSuggestion> CREATOR = new Parcelable.Creator<ImageSuggestion>() {
        @Override
        public ImageSuggestion createFromParcel(Parcel source) {
            return new ImageSuggestion(source);
        }

        @Override
        public ImageSuggestion[] newArray(int size) {
            return new ImageSuggestion[size];
        }
    };
}
