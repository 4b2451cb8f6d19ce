/*
 * Holds the three strings of the signup password prompt. writeToParcel writes them in field order
 * and the CREATOR reads them back in that same order, so adding or reordering a field means
 * changing both sides together.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SignupPasswordPromptScreen(
    val title: String,
    val submitLabel: String,
    val passwordHint: String
) : ScreenData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(passwordHint)
    }

    companion object CREATOR : Parcelable.Creator<SignupPasswordPromptScreen> {
        /**
         * A parcel that holds a null string at any of these positions throws here.
         */
        override fun createFromParcel(`in`: Parcel): SignupPasswordPromptScreen {
            return SignupPasswordPromptScreen(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SignupPasswordPromptScreen?> {
            return arrayOfNulls(size)
        }
    }
}
