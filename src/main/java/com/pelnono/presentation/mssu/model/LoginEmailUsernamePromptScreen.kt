/*
 * Holds the title, submit label and email hint for a login prompt screen, and sends them through a
 * Parcel as three strings.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginEmailUsernamePromptScreen(
	val title: String,
	val submitLabel: String,
	val emailHint: String,
) : ScreenData() {
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(submitLabel)
		parcel.writeString(emailHint)
	}

	companion object CREATOR : Parcelable.Creator<LoginEmailUsernamePromptScreen> {
		/**
		 * The strings are read in the order writeToParcel wrote them, so swapping writes would
		 * silently swap fields. A null at any position makes !! throw.
		 */
		override fun createFromParcel(parcel: Parcel) = LoginEmailUsernamePromptScreen(
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
		)

		override fun newArray(size: Int) = arrayOfNulls<LoginEmailUsernamePromptScreen>(size)
	}
}
