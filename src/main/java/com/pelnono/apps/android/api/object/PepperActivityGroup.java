/*
 * Passes an activity group in a Parcel: id, name, description, then its types as a typed array.
 * The protected constructor reads them in that order, and each type, with its channels, is rebuilt
 * by PepperActivityType.CREATOR.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of activity types (threads, community) as the notification settings show it: id, name,
 * description and its types.
 */
public class PepperActivityGroup implements Parcelable {

    public long id;
    public String name;
    public String description;
    /**
     * Starts as an empty array, so a group built with the no-argument constructor parcels as zero
     * types, not null.
     */
    public PepperActivityType[] types = new PepperActivityType[0];

    public PepperActivityGroup() {
    }

    protected PepperActivityGroup(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        // This replaces the initial empty array with the array read from the parcel.
        types = in.createTypedArray(PepperActivityType.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(description);
        // The flags are handed on to each type's writeToParcel.
        out.writeTypedArray(types, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PepperActivityGroup> CREATOR = new Creator<PepperActivityGroup>() {
        @Override
        public PepperActivityGroup createFromParcel(Parcel in) {
            return new PepperActivityGroup(in);
        }

        @Override
        public PepperActivityGroup[] newArray(int size) {
            return new PepperActivityGroup[size];
        }
    };
}
