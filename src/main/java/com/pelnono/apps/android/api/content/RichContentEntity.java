/*
 * Extends the key-only parcelable with two text fields, content and tagsInfo. An instance can be
 * built empty, from a database Cursor row or from a Parcel, and the key always goes through the
 * superclass in each path.
 */
package com.pelnono.apps.android.api.content;

import android.database.Cursor;
import android.os.Parcel;

public class RichContentEntity extends RichContentParcelable {
    public String content;
    public String tagsInfo;

    public RichContentEntity() {
    }

    public RichContentEntity(Cursor cursor) {
        super(cursor);
        // The cursor row must carry both rich_content_ columns, in addition to whatever the
        // superclass constructor reads to build the key.
        this.content = cursor.getString(cursor.getColumnIndex("rich_content_content"));
        this.tagsInfo = cursor.getString(cursor.getColumnIndex("rich_content_tags_info"));
    }

    public RichContentEntity(Parcel parcel) {
        super(parcel);
        this.content = parcel.readString();
        this.tagsInfo = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the key, then content, then tagsInfo, which is the order the Parcel constructor reads
     * them back through super(parcel). A new field has to be added at the same position in both
     * places.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(this.key, flags);
        parcel.writeString(this.content);
        parcel.writeString(this.tagsInfo);
    }

    public static final Creator<RichContentEntity> CREATOR = new RichContentEntityCreator();

    static class RichContentEntityCreator implements Creator<RichContentEntity> {
        RichContentEntityCreator() {
        }

        public RichContentEntity createFromParcel(Parcel source) {
            return new RichContentEntity(source);
        }

        public RichContentEntity[] newArray(int size) {
            return new RichContentEntity[size];
        }
    }
}
