/*
 * Parcelable base that holds one RichContentKey and moves only that key through a Parcel.
 * Subclasses such as RichContentEntity write the key first and read it back through the Parcel
 * constructor before their own fields.
 */
package com.pelnono.apps.android.api.content;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.richtext.span.SpanUtils;

public class RichContentParcelable extends SpanUtils implements Parcelable {
    public RichContentKey key;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.key, flags);
    }

    public RichContentParcelable() {
        // The no-argument constructor creates a fresh key so the field starts non-null, while the
        // other constructors take the key from the argument, the cursor or the parcel.
        this.key = new RichContentKey();
    }

    public RichContentParcelable(RichContentKey key) {
        this.key = key;
    }

    public RichContentParcelable(Cursor cursor) {
        this.key = new RichContentKey(cursor);
    }

    public RichContentParcelable(Parcel parcel) {
        // readParcelable uses RichContentKey's own class loader to rebuild the key that
        // writeToParcel stored.
        this.key = (RichContentKey) parcel.readParcelable(RichContentKey.class.getClassLoader());
    }

    public static final Creator<RichContentParcelable> CREATOR = new RichContentParcelableCreator();

    static class RichContentParcelableCreator implements Creator<RichContentParcelable> {
        RichContentParcelableCreator() {
        }

        public RichContentParcelable createFromParcel(Parcel source) {
            return new RichContentParcelable(source);
        }

        public RichContentParcelable[] newArray(int size) {
            return new RichContentParcelable[size];
        }
    }
}
