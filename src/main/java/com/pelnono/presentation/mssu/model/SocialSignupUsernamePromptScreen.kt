/*
 * Carries the texts, a suggested username and the length limits for a social signup username
 * prompt. Its parcel layout matches the plain signup username prompt, with suggestedUsername added
 * after the hint. The CREATOR must read in exactly the order writeToParcel writes.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

data class SocialSignupUsernamePromptScreen(
    val title: String,
    val submitLabel: String,
    val usernameHint: String,
    val suggestedUsername: String,
    val usernameMinCharacterCount: Int?,
    val usernameMaxCharacterCount: Int,
) : ScreenData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        parcel.writeString(usernameHint)
        parcel.writeString(suggestedUsername)
        // A presence flag precedes the optional minimum
        if (usernameMinCharacterCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(usernameMinCharacterCount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(usernameMaxCharacterCount)
    }

    companion object CREATOR : Parcelable.Creator<SocialSignupUsernamePromptScreen> {
        override fun createFromParcel(`in`: Parcel): SocialSignupUsernamePromptScreen {
            return SocialSignupUsernamePromptScreen(
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                `in`.readString()!!,
                if (`in`.readInt() != 0) `in`.readInt() else null,
                `in`.readInt(),
            )
        }

        override fun newArray(size: Int): Array<SocialSignupUsernamePromptScreen?> {
            return arrayOfNulls(size)
        }
    }
}
