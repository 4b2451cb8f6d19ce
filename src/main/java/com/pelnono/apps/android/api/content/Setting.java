/*
 * Parcelable holder for a single setting: its name, label, enabled flag and value type. The type
 * travels through the Parcel as its key string and is mapped back to the enum when read.
 */
package com.pelnono.apps.android.api.content;

import android.os.Parcel;
import android.os.Parcelable;

public class Setting implements Parcelable {

    public enum ValueType {
        BOOLEAN("boolean"),
        UNKNOWN("");

        /**
         * The text written to the parcel for this constant, which the Parcel constructor compares
         * against to restore the type.
         */
        public final String key;

        private ValueType(String key) {
            this.key = key;
        }
    }

    public boolean enabled;
    public String label;
    public String name;
    public ValueType type;

    public Setting() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.enabled ? 1 : 0);
        dest.writeString(this.label);
        // type must be set before writing, because its key is read here.
        dest.writeString(this.type.key);
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    private Setting(Parcel in) {
        this.name = in.readString();
        this.enabled = in.readByte() != 0;
        this.label = in.readString();
        String typeStr = in.readString();
        // Only the exact text "boolean" restores BOOLEAN; any other string, including null, gives
        // UNKNOWN.
        if ("boolean".equals(typeStr)) {
            this.type = ValueType.BOOLEAN;
        } else {
            this.type = ValueType.UNKNOWN;
        }
    }

    public static final Creator<Setting> CREATOR = new SettingCreator();

    static class SettingCreator implements Creator<Setting> {
        SettingCreator() {
        }

        public Setting createFromParcel(Parcel source) {
            return new Setting(source);
        }

        public Setting[] newArray(int size) {
            return new Setting[size];
        }
    }
}
