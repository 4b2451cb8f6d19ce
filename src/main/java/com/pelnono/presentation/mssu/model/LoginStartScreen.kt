/*
 * Represents the login start screen as a single stateless object whose Parcel form is only one
 * marker int.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

object LoginStartScreen : ScreenData() {
	/** The callers that read the singleton as a field name it so. */
	val instance: LoginStartScreen get() = this

	override fun describeContents(): Int = 0

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Writing 1 makes createFromParcel return this object; a 0 at this position would read
		// back as null.
		parcel.writeInt(1)
	}

	@JvmField
	val CREATOR: Parcelable.Creator<LoginStartScreen?> = object : Parcelable.Creator<LoginStartScreen?> {
		override fun createFromParcel(parcel: Parcel) = if (parcel.readInt() != 0) LoginStartScreen else null
		override fun newArray(size: Int) = arrayOfNulls<LoginStartScreen?>(size)
	}
}
