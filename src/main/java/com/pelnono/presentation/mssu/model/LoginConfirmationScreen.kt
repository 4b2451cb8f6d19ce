/*
 * Holds the texts, an optional avatar URL and an avatar-edit flag for a login confirmation screen,
 * and writes them to a Parcel in the fixed order that createFromParcel reads back.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginConfirmationScreen(
	val title: String,
	val submitLabel: String,
	val avatarUrl: String?,
	val canEditAvatar: Boolean,
) : ScreenData() {
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(submitLabel)
		parcel.writeString(avatarUrl)
		// The flag is stored as 1 or 0, and the reader turns any nonzero value back into true.
		parcel.writeInt(if (canEditAvatar) 1 else 0)
	}

	companion object CREATOR : Parcelable.Creator<LoginConfirmationScreen> {
		/**
		 * Both labels use !!, but avatarUrl is read as a nullable string, so a missing avatar
		 * survives the round trip.
		 */
		override fun createFromParcel(parcel: Parcel) = LoginConfirmationScreen(
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString(),
			parcel.readInt() != 0
		)

		override fun newArray(size: Int) = arrayOfNulls<LoginConfirmationScreen>(size)
	}
}
