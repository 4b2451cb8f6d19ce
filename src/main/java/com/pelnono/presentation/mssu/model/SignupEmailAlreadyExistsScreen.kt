/*
 * Holds the title, submit label, password hint and forgot-password button label for a signup
 * screen shown when the email already exists, and moves them through a Parcel as four strings.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupEmailAlreadyExistsScreen(
	val title: String,
	val submitLabel: String,
	val passwordHint: String,
	val forgotPasswordButtonLabel: String,
) : ScreenData() {
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(submitLabel)
		parcel.writeString(passwordHint)
		parcel.writeString(forgotPasswordButtonLabel)
	}

	companion object CREATOR : Parcelable.Creator<SignupEmailAlreadyExistsScreen> {
		/**
		 * The strings are read in the same order they were written, and !! throws if any of them
		 * is null.
		 */
		override fun createFromParcel(parcel: Parcel) = SignupEmailAlreadyExistsScreen(
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
		)

		override fun newArray(size: Int) = arrayOfNulls<SignupEmailAlreadyExistsScreen>(size)
	}
}
