/*
 * Lists the time ranges for hottest deals, each with a title string resource and an index. It is
 * Parcelable by writing its constant name and reading it back with valueOf.
 */
package com.pelnono.presentation.thread.hottest

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import app.resource.StringResources

/**
 * index is stored separately from ordinal, so reordering the constants does not change it.
 */
enum class TimeFrame(@StringRes val titleResId: Int, val index: Int) : Parcelable {
    OVERALL(StringResources.hottest_deals_days_all_time, 0),
    DAY(StringResources.hottest_deals_days_day, 1),
    WEEK(StringResources.hottest_deals_days_week, 2),
    MONTH(StringResources.hottest_deals_days_month, 3);

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the name is written. Renaming a constant makes older parcels fail in valueOf.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<TimeFrame> {
        override fun createFromParcel(source: Parcel): TimeFrame {
            // A null string throws here through !!; an unknown name throws
            // IllegalArgumentException.
            return TimeFrame.valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<TimeFrame?> {
            return arrayOfNulls(size)
        }
    }
}
