package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One activity type of the notification settings: its id, its name (the preference key), the
 * description that the screen shows as title, whether its bell notification is on, and its
 * channels.
 */
public class PepperActivityType implements Parcelable {

    public long id;
    public String name;
    public String description;
    public boolean enabled;
    public ActivityTypeChannelConfigurationField[] channels = new ActivityTypeChannelConfigurationField[0];

    public PepperActivityType() {
    }

    protected PepperActivityType(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        enabled = in.readByte() != 0;
        channels = in.createTypedArray(ActivityTypeChannelConfigurationField.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(id);
        out.writeString(name);
        out.writeString(description);
        out.writeByte((byte) (enabled ? 1 : 0));
        out.writeTypedArray(channels, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PepperActivityType> CREATOR = new Creator<PepperActivityType>() {
        @Override
        public PepperActivityType createFromParcel(Parcel in) {
            return new PepperActivityType(in);
        }

        @Override
        public PepperActivityType[] newArray(int size) {
            return new PepperActivityType[size];
        }
    };
}
