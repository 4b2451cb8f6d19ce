/*
 * Holds the title, submit label and email hint for a signup email prompt, and writes them to a
 * Parcel as three strings.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupEmailPromptScreen(
	val title: String,
	val submitLabel: String,
	val emailHint: String,
) : ScreenData() {
	override fun describeContents() = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(submitLabel)
		parcel.writeString(emailHint)
	}

	companion object CREATOR : Parcelable.Creator<SignupEmailPromptScreen> {
		/**
		 * The strings are read in write order, and each is forced non-null with !!.
		 */
		override fun createFromParcel(parcel: Parcel) = SignupEmailPromptScreen(
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
		)

		/**
		 * Gives the platform an array of the requested size filled with nulls, for it to fill when
		 * it reads arrays of these screens.
		 */
		override fun newArray(size: Int) = arrayOfNulls<SignupEmailPromptScreen>(size)
	}
}
