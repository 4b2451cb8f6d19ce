package com.pelnono.apps.android.tools.image;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image that the server holds after an upload: the full image's URL and its details (colour
 * and the mini and text sized URLs). Kept in a screen's saved state while a post is edited.
 */
public class PepperUploadedImage implements Parcelable {
    public String full;
    public final Details details = new Details();

    public PepperUploadedImage() { }

    protected PepperUploadedImage(Parcel in) {
        full = in.readString();
        details.color = in.readString();
        details.mini = in.readString();
        details.text = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(full);
        dest.writeString(details.color);
        dest.writeString(details.mini);
        dest.writeString(details.text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PepperUploadedImage> CREATOR = new Creator<PepperUploadedImage>() {
        @Override
        public PepperUploadedImage createFromParcel(Parcel in) {
            return new PepperUploadedImage(in);
        }

        @Override
        public PepperUploadedImage[] newArray(int size) {
            return new PepperUploadedImage[size];
        }
    };

    public static class Details {
        public String color;
        public String mini;
        public String text;
    }
}
