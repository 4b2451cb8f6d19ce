/*
 * Holds a navigation target, keyed by a hash and a type, and moves it through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order. equals
 * and hashCode compare the URL array by its contents.
 */
package com.pelnono.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class Destination(
    val hash: String,
    val destinationType: String,
    val destinationInformation: DestinationInformation?,
    val bririniaCampaignId: String?,
    val bririniaCampaignUrl: String?,
    val preCachedUrls: Array<String>?,
    val canonicalUrl: String?
) : Parcelable {
  /**
   * Reads fields in exactly the order writeToParcel writes them. A null hash or destinationType in
   * the parcel makes the !! throw. The int read before destinationInformation is a presence flag:
   * 0 means null, and any other value means the nested object follows.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.readInt().let { if (it != 0) DestinationInformation.CREATOR.createFromParcel(parcel) else null },
      parcel.readString(),
      parcel.readString(),
      parcel.createStringArray(),
      parcel.readString()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(hash)
    parcel.writeString(destinationType)
    // The constructor reads this flag back; without it, the reader could not tell whether a nested
    // DestinationInformation follows.
    parcel.writeInt(if (destinationInformation != null) 1 else 0)
    destinationInformation?.writeToParcel(parcel, 0)
    parcel.writeString(bririniaCampaignId)
    parcel.writeString(bririniaCampaignUrl)
    // writeStringArray accepts null and createStringArray returns null for it, so this field needs
    // no separate flag.
    parcel.writeStringArray(preCachedUrls)
    parcel.writeString(canonicalUrl)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * bririniaCampaignId and bririniaCampaignUrl are left out here and in hashCode, so
   * destinations that differ only in those compare equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as Destination

    if (hash != other.hash) return false
    if (destinationType != other.destinationType) return false
    if (destinationInformation != other.destinationInformation) return false
    if (preCachedUrls != null) {
      if (other.preCachedUrls == null) return false
      // Arrays compare by identity with ==, so the URLs are compared element by element; two null
      // arrays count as equal.
      if (!preCachedUrls.contentEquals(other.preCachedUrls)) return false
    } else if (other.preCachedUrls != null) return false
    if (canonicalUrl != other.canonicalUrl) return false

    return true
  }

  override fun hashCode(): Int {
    var result = hash.hashCode()
    result = 31 * result + destinationType.hashCode()
    result = 31 * result + (destinationInformation?.hashCode() ?: 0)
    // Uses contentHashCode to match the content comparison in equals, so equal destinations also
    // get equal hashes.
    result = 31 * result + (preCachedUrls?.contentHashCode() ?: 0)
    result = 31 * result + (canonicalUrl?.hashCode() ?: 0)
    return result
  }

  companion object CREATOR : Parcelable.Creator<Destination> {
    override fun createFromParcel(parcel: Parcel): Destination {
      return Destination(parcel)
    }

    override fun newArray(size: Int): Array<Destination?> {
      return arrayOfNulls(size)
    }
  }
}
