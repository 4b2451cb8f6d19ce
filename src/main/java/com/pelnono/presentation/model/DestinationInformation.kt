/*
 * Carries optional detail for a destination and parcels it field by field; every property is
 * nullable and defaults to null. Each nullable Long, the Boolean and the nested
 * ExplorationDefinition is preceded by an int flag, 1 when present and 0 when absent. Strings go
 * through writeString and readString, which carry null themselves. The constructor reads in the
 * exact order writeToParcel writes, so adding or moving a field needs the same change in both
 * places.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class DestinationInformation(
    val commentId: Long? = null,
    val eventId: Long? = null,
    val fieldName: String? = null,
    val fieldType: String? = null,
    val groupId: Long? = null,
    val groupName: String? = null,
    val hashCode: String? = null,
    val merchantId: Long? = null,
    val query: String? = null,
    val section: String? = null,
    val tab: String? = null,
    val threadId: Long? = null,
    val threadTypeId: Long? = null,
    val threadUpdateId: Long? = null,
    val url: String? = null,
    val username: String? = null,
    val userId: Long? = null,
    val additionalInfoId: Long? = null,

    val recipient: String? = null,
    val subject: String? = null,
    val body: String? = null,
    val appendDebugInfoToBody: Boolean? = null,
    val explorationDefinition: ExplorationDefinition? = null
) : Parcelable {
  /**
   * For commentId = 5 and eventId = null, the parcel holds 1, 5L, 0 and then fieldName. The
   * constructor reads flag 1 and then the long 5, reads flag 0, and goes straight to readString
   * for fieldName.
   */
  constructor(parcel: Parcel) : this(
      parcel.readInt().let { if (it != 0) parcel.readLong() else null },
      parcel.readInt().let { if (it != 0) parcel.readLong() else null },
      parcel.readString(),
      parcel.readString(),
      parcel.readInt().let { if (it != 0) parcel.readLong() else null },
      parcel.readString(),
      parcel.readString(),
      parcel.readInt().let { if (it != 0) parcel.readLong() else null },
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readInt().let { if (it != 0) parcel.readLong() else null },
      parcel.readInt().let { if (it != 0) parcel.readLong() else null },
      parcel.readInt().let { if (it != 0) parcel.readLong() else null },
      parcel.readString(),
      parcel.readString(),
      parcel.readInt().let { if (it != 0) parcel.readLong() else null },
      parcel.readInt().let { if (it != 0) parcel.readLong() else null },
      parcel.readString(),
      parcel.readString(),
      parcel.readString(),
      parcel.readInt().let { if (it != 0) parcel.readInt() != 0 else null },
      parcel.readInt().let { if (it != 0) ExplorationDefinition.CREATOR.createFromParcel(parcel) else null }
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The let block ends in writeLong, which returns Unit rather than null, so the elvis branch
    // writes 0 only when commentId itself is null. The same pattern repeats for each nullable
    // number below.
    commentId?.let {
      parcel.writeInt(1)
      parcel.writeLong(it)
    } ?: parcel.writeInt(0)

    eventId?.let {
      parcel.writeInt(1)
      parcel.writeLong(it)
    } ?: parcel.writeInt(0)

    // Strings need no flag, because writeString records null itself and readString gives it back.
    parcel.writeString(fieldName)

    parcel.writeString(fieldType)

    groupId?.let {
      parcel.writeInt(1)
      parcel.writeLong(it)
    } ?: parcel.writeInt(0)

    parcel.writeString(groupName)

    // This writes the String property named hashCode, not the result of the hashCode() method.
    parcel.writeString(hashCode)

    merchantId?.let {
      parcel.writeInt(1)
      parcel.writeLong(it)
    } ?: parcel.writeInt(0)

    parcel.writeString(query)

    parcel.writeString(section)

    parcel.writeString(tab)

    threadId?.let {
      parcel.writeInt(1)
      parcel.writeLong(it)
    } ?: parcel.writeInt(0)

    threadTypeId?.let {
      parcel.writeInt(1)
      parcel.writeLong(it)
    } ?: parcel.writeInt(0)

    threadUpdateId?.let {
      parcel.writeInt(1)
      parcel.writeLong(it)
    } ?: parcel.writeInt(0)

    parcel.writeString(url)

    parcel.writeString(username)

    userId?.let {
      parcel.writeInt(1)
      parcel.writeLong(it)
    } ?: parcel.writeInt(0)

    additionalInfoId?.let {
      parcel.writeInt(1)
      parcel.writeLong(it)
    } ?: parcel.writeInt(0)

    parcel.writeString(recipient)

    parcel.writeString(subject)

    parcel.writeString(body)

    // The Boolean is stored as a flag followed by a 1 or 0 int. The constructor's readInt() != 0
    // turns it back into true or false, and a flag of 0 restores null.
    appendDebugInfoToBody?.let {
      parcel.writeInt(1)
      parcel.writeInt(if (it) 1 else 0)
    } ?: parcel.writeInt(0)

    explorationDefinition?.let {
      parcel.writeInt(1)
      // The nested object writes its own fields right after the flag, where the constructor's
      // ExplorationDefinition.CREATOR call expects them.
      it.writeToParcel(parcel, 0)
    } ?: parcel.writeInt(0)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Two instances are equal only when all 23 properties match, and explorationDefinition is
   * compared through its own equals. The same reference returns true at once.
   */
  override fun equals(other: Any?): Boolean {
    if (this !== other) {
      if (other is DestinationInformation) {
        return commentId == other.commentId &&
                eventId == other.eventId &&
                fieldName == other.fieldName &&
                fieldType == other.fieldType &&
                groupId == other.groupId &&
                groupName == other.groupName &&
                hashCode == other.hashCode &&
                merchantId == other.merchantId &&
                query == other.query &&
                section == other.section &&
                tab == other.tab &&
                threadId == other.threadId &&
                threadTypeId == other.threadTypeId &&
                threadUpdateId == other.threadUpdateId &&
                url == other.url &&
                username == other.username &&
                userId == other.userId &&
                additionalInfoId == other.additionalInfoId &&
                recipient == other.recipient &&
                subject == other.subject &&
                body == other.body &&
                appendDebugInfoToBody == other.appendDebugInfoToBody &&
                explorationDefinition == other.explorationDefinition
      }
      // Reached for null and for any object of another type.
      return false
    }
    return true
  }

  companion object CREATOR : Parcelable.Creator<DestinationInformation> {
    /**
     * Destination's Parcel constructor calls this after reading a non-zero flag.
     */
    override fun createFromParcel(parcel: Parcel): DestinationInformation {
      return DestinationInformation(parcel)
    }

    override fun newArray(size: Int): Array<DestinationInformation?> {
      return arrayOfNulls(size)
    }
  }
}
