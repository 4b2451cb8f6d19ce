package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One push notification setting of the device, as the server sends it: its name, whether it is
 * on, and the label that the settings screen shows.
 */
public class PepperPushNotificationSetting implements Parcelable {

    public String name;
    public boolean value;
    public String label;

    public PepperPushNotificationSetting() {
    }

    protected PepperPushNotificationSetting(Parcel in) {
        name = in.readString();
        value = in.readByte() != 0;
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(name);
        out.writeByte((byte) (value ? 1 : 0));
        out.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PepperPushNotificationSetting> CREATOR = new Creator<PepperPushNotificationSetting>() {
        @Override
        public PepperPushNotificationSetting createFromParcel(Parcel in) {
            return new PepperPushNotificationSetting(in);
        }

        @Override
        public PepperPushNotificationSetting[] newArray(int size) {
            return new PepperPushNotificationSetting[size];
        }
    };
}
