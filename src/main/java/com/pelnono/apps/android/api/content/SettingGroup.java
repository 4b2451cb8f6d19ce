/*
 * Carries one settings group between Android components in a Parcel. writeToParcel writes the
 * name, then the label, then the settings as a typed list, and the private constructor reads them
 * back in that same order, so the two must change together.
 */
package com.pelnono.apps.android.api.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** A group of account settings as the server lists them: its name, its label and its settings. */
public class SettingGroup implements Parcelable {

    public String name;
    public String label;
    public final ArrayList<Setting> elements = new ArrayList<>();

    public SettingGroup() {
    }

    private SettingGroup(Parcel in) {
        this.name = in.readString();
        this.label = in.readString();
        // The final list from the field initializer is filled here rather than replaced, so
        // elements is never null after unparcelling.
        in.readTypedList(this.elements, Setting.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.label);
        dest.writeTypedList(this.elements);
    }

    public static final Creator<SettingGroup> CREATOR = new Creator<SettingGroup>() {
        public SettingGroup createFromParcel(Parcel source) {
            return new SettingGroup(source);
        }

        public SettingGroup[] newArray(int size) {
            return new SettingGroup[size];
        }
    };
}
