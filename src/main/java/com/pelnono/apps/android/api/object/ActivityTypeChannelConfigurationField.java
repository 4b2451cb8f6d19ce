/*
 * Holds one channel entry of an activity type's notification settings and passes it in a Parcel.
 * The order is label, name, then the on flag as one byte. The protected constructor reads them
 * back in that order, and PepperActivityType rebuilds its channel arrays through CREATOR.
 */
package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One channel (email, mobile_push) of an activity type's notification settings: its name, the
 * label that the settings screen shows, and whether it is on.
 */
public class ActivityTypeChannelConfigurationField implements Parcelable {

    public String label;
    public String name;
    public boolean enabled;

    /**
     * Fields stay null and false until the caller sets them.
     */
    public ActivityTypeChannelConfigurationField() {
    }

    protected ActivityTypeChannelConfigurationField(Parcel in) {
        label = in.readString();
        name = in.readString();
        // Any non-zero byte reads as on, and writeToParcel writes only 1 or 0.
        enabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(label);
        out.writeString(name);
        out.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * PepperActivityType passes this to createTypedArray to rebuild each element of its channels.
     */
    public static final Creator<ActivityTypeChannelConfigurationField> CREATOR = new Creator<ActivityTypeChannelConfigurationField>() {
        @Override
        public ActivityTypeChannelConfigurationField createFromParcel(Parcel in) {
            return new ActivityTypeChannelConfigurationField(in);
        }

        @Override
        public ActivityTypeChannelConfigurationField[] newArray(int size) {
            return new ActivityTypeChannelConfigurationField[size];
        }
    };
}
