/*
 * Carries the whole settings answer in a Parcel: the groups as a typed list first, then the url
 * string. The private constructor reads them back in the same order, and each group is rebuilt by
 * SettingGroup.CREATOR.
 */
package com.pelnono.apps.android.api.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** The account's setting groups and the address where the user's data can be downloaded. */
public class SettingGroupArray implements Parcelable {

    public final ArrayList<SettingGroup> groups;
    public final String url;

    public SettingGroupArray(ArrayList<SettingGroup> groups, String url) {
        // The list is stored as given, not copied, so later changes to the caller's list show
        // here.
        this.groups = groups;
        this.url = url;
    }

    private SettingGroupArray(Parcel in) {
        // Unlike SettingGroup, this makes a new list; a null list written by writeTypedList comes
        // back as null.
        this.groups = in.createTypedArrayList(SettingGroup.CREATOR);
        this.url = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.groups);
        dest.writeString(this.url);
    }

    public static final Creator<SettingGroupArray> CREATOR = new Creator<SettingGroupArray>() {
        public SettingGroupArray createFromParcel(Parcel source) {
            return new SettingGroupArray(source);
        }

        public SettingGroupArray[] newArray(int size) {
            return new SettingGroupArray[size];
        }
    };
}
