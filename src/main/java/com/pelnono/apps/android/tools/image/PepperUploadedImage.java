package com.pelnono.apps.android.tools.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnono.apps.android.api.object.PepperImage;

/**
 * An image as the server returns it after an upload: the image itself, the location that rich
 * content refers to it by, the URL of the full image and the URLs of its smaller versions
 * (details). ImageUploadTask hands it on in a Bundle, so it is Parcelable.
 */
public class PepperUploadedImage implements Parcelable {
    public final PepperImage image;
    public final String location;
    public final String full;
    public final Details details;

    public PepperUploadedImage(PepperImage image, String location, String full, Details details) {
        this.image = image;
        this.location = location;
        this.full = full;
        this.details = details;
    }

    public static class Details {
        public final String color;
        public final String mini;
        public final String text;

        public Details(String color, String mini, String text) {
            this.color = color;
            this.mini = mini;
            this.text = text;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(image.url);
        out.writeString(image.id);
        out.writeString(image.fullSizeUrl);
        out.writeInt(image.width);
        out.writeInt(image.height);
        out.writeInt(image.animated ? 1 : 0);
        out.writeString(image.name);
        out.writeString(location);
        out.writeString(full);
        out.writeString(details.color);
        out.writeString(details.mini);
        out.writeString(details.text);
    }

    public static final Creator<PepperUploadedImage> CREATOR = new Creator<PepperUploadedImage>() {
        @Override
        public PepperUploadedImage createFromParcel(Parcel in) {
            PepperImage image = new PepperImage(in.readString(), in.readString(), in.readString(), in.readInt(),
                    in.readInt(), in.readInt() == 1, in.readString());
            return new PepperUploadedImage(image, in.readString(), in.readString(),
                    new Details(in.readString(), in.readString(), in.readString()));
        }

        @Override
        public PepperUploadedImage[] newArray(int size) {
            return new PepperUploadedImage[size];
        }
    };
}
