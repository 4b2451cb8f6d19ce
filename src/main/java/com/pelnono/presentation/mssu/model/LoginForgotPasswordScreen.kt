/*
 * Holds the title, submit label and email hint for a forgot-password screen, and writes them to a
 * Parcel as three strings in declaration order.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class LoginForgotPasswordScreen(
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

	companion object CREATOR : Parcelable.Creator<LoginForgotPasswordScreen> {
		/**
		 * The reads must follow the order of the three writes above. A null string in the Parcel
		 * throws at !!.
		 */
		override fun createFromParcel(parcel: Parcel) = LoginForgotPasswordScreen(
			parcel.readString()!!,
			parcel.readString()!!,
			parcel.readString()!!,
		)

		override fun newArray(size: Int) = arrayOfNulls<LoginForgotPasswordScreen>(size)
	}
}
