/*
 * Holds the title, submit label and two text sections for a reset-password confirmation screen,
 * and flattens them into a Parcel as four strings.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginResetPasswordConfirmationScreen(
	val title: String,
	val submitLabel: String,
	val firstSection: String,
	val secondSection: String,
) : ScreenData() {
	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(title)
		parcel.writeString(submitLabel)
		parcel.writeString(firstSection)
		// The two sections are written in this order, so createFromParcel gives firstSection the
		// third string and secondSection the fourth.
		parcel.writeString(secondSection)
	}

	companion object CREATOR : Parcelable.Creator<LoginResetPasswordConfirmationScreen> {
		override fun createFromParcel(parcel: Parcel) = LoginResetPasswordConfirmationScreen(
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
		)

		override fun newArray(size: Int) = arrayOfNulls<LoginResetPasswordConfirmationScreen>(size)
	}
}
