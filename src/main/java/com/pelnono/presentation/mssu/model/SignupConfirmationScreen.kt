/*
 * Holds the texts, an optional avatar URL and two display flags for a signup confirmation screen,
 * and writes them to a Parcel as five strings followed by two ints.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupConfirmationScreen(
	val title: String,
	val submitLabel: String,
	val firstSection: String,
	val secondSection: String,
	val avatarUrl: String?,
	val showAvatarEditionButton: Boolean,
	val showEmailValidationMessage: Boolean,
) : ScreenData() {
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(submitLabel)
		parcel.writeString(firstSection)
		parcel.writeString(secondSection)
		parcel.writeString(avatarUrl)
		// Each flag is stored as 1 or 0 and read back with nonzero meaning true. The two ints must
		// keep this order, or the flags swap on reading.
		parcel.writeInt(if (showAvatarEditionButton) 1 else 0)
		parcel.writeInt(if (showEmailValidationMessage) 1 else 0)
	}

	companion object CREATOR : Parcelable.Creator<SignupConfirmationScreen> {
		/**
		 * Only avatarUrl is read without !!, so it alone may come back null.
		 */
		override fun createFromParcel(parcel: Parcel) = SignupConfirmationScreen(
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString(),
			parcel.readInt() != 0,
			parcel.readInt() != 0
		)

		override fun newArray(size: Int) = arrayOfNulls<SignupConfirmationScreen>(size)
	}
}
