/*
 * Holds a display title, an optional image URL and a template, and parcels the three as strings in
 * declaration order.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class TopDisplay(
    val title: String,
    val imageUrl: String? = null,
    val template: String
) : Parcelable {
  /**
   * title and template are non-null, so a null string read for either makes the !! throw a
   * NullPointerException. imageUrl keeps a null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readString(),
      parcel.readString()!!
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(title)
    parcel.writeString(imageUrl)
    parcel.writeString(template)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Equal when all three strings match; the same reference returns true at once, and null or any
   * other type returns false.
   */
  override fun equals(other: Any?): Boolean {
    if (this !== other) {
      if (other is TopDisplay) {
        return title == other.title && imageUrl == other.imageUrl && template == other.template
      }
      return false
    }
    return true
  }

  companion object CREATOR : Parcelable.Creator<TopDisplay> {
    override fun createFromParcel(parcel: Parcel): TopDisplay {
      return TopDisplay(parcel)
    }

    override fun newArray(size: Int): Array<TopDisplay?> {
      return arrayOfNulls(size)
    }
  }
}
