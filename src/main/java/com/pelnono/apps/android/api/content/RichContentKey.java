package com.pelnono.apps.android.api.content;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Names one rich content row: the id and the type of the object (thread, comment, update, message
 * ...) that the content belongs to, as the rich_content table stores them. A key made with no
 * arguments stands for content that is not saved yet (object id -1).
 */
public class RichContentKey implements Parcelable {

    public final long objectId;
    public final int objectType;

    public RichContentKey() {
        this(-1L, 0);
    }

    public RichContentKey(long objectId, int objectType) {
        this.objectId = objectId;
        this.objectType = objectType;
    }

    /**
     * Reads the key from the rich_content columns of the cursor's current row.
     */
    public RichContentKey(Cursor cursor) {
        this(cursor.getLong(cursor.getColumnIndex("rich_content_object_id")),
                cursor.getInt(cursor.getColumnIndex("rich_content_object_type")));
    }

    public RichContentKey(Parcel parcel) {
        this(parcel.readLong(), parcel.readInt());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RichContentKey)) {
            return false;
        }
        final RichContentKey key = (RichContentKey) other;
        return objectId == key.objectId && objectType == key.objectType;
    }

    @Override
    public int hashCode() {
        return 31 * Long.valueOf(objectId).hashCode() + objectType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(objectId);
        parcel.writeInt(objectType);
    }

    public static final Creator<RichContentKey> CREATOR = new Creator<RichContentKey>() {
        @Override
        public RichContentKey createFromParcel(Parcel source) {
            return new RichContentKey(source);
        }

        @Override
        public RichContentKey[] newArray(int size) {
            return new RichContentKey[size];
        }
    };
}
