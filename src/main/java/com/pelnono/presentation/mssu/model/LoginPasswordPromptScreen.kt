/*
 * Holds the title, submit label, password hint and forgot-password button label for a login
 * password screen, and moves them through a Parcel as four strings.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginPasswordPromptScreen(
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

	companion object CREATOR : Parcelable.Creator<LoginPasswordPromptScreen> {
		/**
		 * All four strings are read back in write order. Since every field is non-null, each read
		 * is forced with !!, which throws if the Parcel holds null there.
		 */
		override fun createFromParcel(parcel: Parcel) = LoginPasswordPromptScreen(
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
		)

		override fun newArray(size: Int) = arrayOfNulls<LoginPasswordPromptScreen>(size)
	}
}
