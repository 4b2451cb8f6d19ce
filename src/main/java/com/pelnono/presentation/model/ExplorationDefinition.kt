/*
 * Groups a TopDisplay, a Criteria and an optional section, and parcels them in that order. Each
 * nested object writes and reads its own fields, and neither needs a presence flag because both
 * are non-null.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class ExplorationDefinition(
    val topDisplay: TopDisplay,
    val criteria: Criteria,
    val section: String?
) : Parcelable {
  /**
   * TopDisplay must consume exactly what it wrote; otherwise Criteria starts reading at the wrong
   * position in the parcel.
   */
  constructor(parcel: Parcel) : this(
      TopDisplay.CREATOR.createFromParcel(parcel),
      Criteria.CREATOR.createFromParcel(parcel),
      parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    topDisplay.writeToParcel(parcel, 0)
    criteria.writeToParcel(parcel, 0)
    parcel.writeString(section)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Equal when all three properties match, or when both sides are the same reference.
   */
  override fun equals(other: Any?): Boolean {
    if (this !== other) {
      if (other is ExplorationDefinition) {
        return topDisplay == other.topDisplay && criteria == other.criteria && section == other.section
      }
      return false
    }
    return true
  }

  companion object CREATOR : Parcelable.Creator<ExplorationDefinition> {
    override fun createFromParcel(parcel: Parcel): ExplorationDefinition {
      return ExplorationDefinition(parcel)
    }

    override fun newArray(size: Int): Array<ExplorationDefinition?> {
      return arrayOfNulls(size)
    }
  }
}
