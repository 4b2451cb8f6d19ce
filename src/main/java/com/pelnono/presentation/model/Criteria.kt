/*
 * Carries a thread list's tab and filters through Bundles as a Parcelable. writeToParcel and the
 * Parcel constructor handle the fourteen properties in the same order, so adding or moving one
 * means changing both alike. CREATOR sends createFromParcel to that constructor, and the two enums
 * travel as their names.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable
import app.domain.model.ThreadListTab
import app.domain.model.ThreadListWhereabouts

/**
 * What a thread list shows: the tab (order) and the filters of the screen that opens it. Every
 * filter is optional; the list screens pass it to ThreadListFragment in their arguments.
 */
data class Criteria(
    val searchFilter: String? = null,
    val tab: ThreadListTab? = null,
    val groupId: Long? = null,
    val merchantId: Long? = null,
    val eventId: Long? = null,
    val userId: Long? = null,
    val onlyDiscussions: Boolean? = null,
    val onlyFeedback: Boolean? = null,
    val onlyVouchers: Boolean? = null,
    val onlyNonExpired: Boolean? = null,
    val onlyOnline: Boolean? = null,
    val showClearance: Boolean? = null,
    val whereabouts: ThreadListWhereabouts? = null,
    val screenName: String? = null
) : Parcelable {
  /**
   * Reads in the order writeToParcel writes; the nullable values are read with readValue.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      (parcel.readValue(null) as String?)?.let { ThreadListTab.valueOf(it) },
      parcel.readValue(null) as Long?,
      parcel.readValue(null) as Long?,
      parcel.readValue(null) as Long?,
      parcel.readValue(null) as Long?,
      parcel.readValue(null) as Boolean?,
      parcel.readValue(null) as Boolean?,
      parcel.readValue(null) as Boolean?,
      parcel.readValue(null) as Boolean?,
      parcel.readValue(null) as Boolean?,
      parcel.readValue(null) as Boolean?,
      (parcel.readValue(null) as String?)?.let { ThreadListWhereabouts.valueOf(it) },
      parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // writeString accepts null, so the two plain strings need no type tag.
    parcel.writeString(searchFilter)
    // The enum goes over as its name and comes back through valueOf. A null tab stays null, and a
    // name with no matching constant makes valueOf throw while reading.
    parcel.writeValue(tab?.name)
    // writeValue tags each value with its type, so a null Long or Boolean reads back as null
    // rather than 0 or false, and every filter keeps its unset state.
    parcel.writeValue(groupId)
    parcel.writeValue(merchantId)
    parcel.writeValue(eventId)
    parcel.writeValue(userId)
    parcel.writeValue(onlyDiscussions)
    parcel.writeValue(onlyFeedback)
    parcel.writeValue(onlyVouchers)
    parcel.writeValue(onlyNonExpired)
    parcel.writeValue(onlyOnline)
    parcel.writeValue(showClearance)
    parcel.writeValue(whereabouts?.name)
    parcel.writeString(screenName)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Naming the companion CREATOR exposes it as the static CREATOR field that Parcelable requires.
   */
  companion object CREATOR : Parcelable.Creator<Criteria> {
    override fun createFromParcel(parcel: Parcel): Criteria {
      return Criteria(parcel)
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<Criteria?> {
      return arrayOfNulls(size)
    }
  }
}
