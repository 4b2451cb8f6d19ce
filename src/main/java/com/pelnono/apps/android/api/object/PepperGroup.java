package com.pelnono.apps.android.api.object;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * A thread group as the screens pass it between them: id, title, whether it is the default group,
 * and which sections (deals, discussions) it has. section is the section a group opens in: 2 for a group
 * with discussions only, 1 otherwise.
 */
public class PepperGroup implements Parcelable {

    public static final int SECTION_DEALS = 1;
    public static final int SECTION_DISCUSSIONS = 2;

    public final long id;
    public final String title;
    public final boolean isDefault;
    public final boolean sectionDeals;
    public final boolean sectionDiscussions;
    public final int section;

    public PepperGroup(long id, String title, boolean isDefault, boolean sectionDeals, boolean sectionDiscussions) {
        this.id = id;
        this.title = title;
        this.isDefault = isDefault;
        this.sectionDeals = sectionDeals;
        this.sectionDiscussions = sectionDiscussions;
        this.section = sectionDiscussions && !sectionDeals ? SECTION_DISCUSSIONS : SECTION_DEALS;
    }

    /**
     * Returns null for an id below 1, which stands for no group.
     */
    @Nullable
    public static PepperGroup create(long id, String title, boolean isDefault, boolean sectionDeals, boolean sectionDiscussions) {
        return id > 0 ? new PepperGroup(id, title, isDefault, sectionDeals, sectionDiscussions) : null;
    }

    /**
     * The group's id, or -1 for no group.
     */
    public static long idOf(@Nullable PepperGroup group) {
        return group == null ? -1L : group.id;
    }

    public static long getId(@Nullable PepperGroup group) {
        return idOf(group);
    }

    public static long getGroupId(@Nullable PepperGroup group) {
        return idOf(group);
    }

    public static long keyOf(@Nullable PepperGroup group) {
        return idOf(group);
    }

    public static boolean isSameGroup(@Nullable PepperGroup a, @Nullable PepperGroup b) {
        return idOf(a) == idOf(b);
    }

    public static boolean areEqual(@Nullable PepperGroup a, @Nullable PepperGroup b) {
        return isSameGroup(a, b);
    }

    public PepperGroup(Parcel in) {
        this(in.readLong(), in.readString(), in.readInt() == 1, in.readInt() == 1, in.readInt() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeInt(sectionDeals ? 1 : 0);
        dest.writeInt(sectionDiscussions ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PepperGroup> CREATOR = new Creator<PepperGroup>() {
        @Override
        public PepperGroup createFromParcel(Parcel source) {
            return new PepperGroup(source);
        }

        @Override
        public PepperGroup[] newArray(int size) {
            return new PepperGroup[size];
        }
    };
}
