/*
 * Describes the signup screen where the user accepts the rules and the privacy policy, with a
 * label and a Destination for each document plus a checkbox label. writeToParcel and the CREATOR
 * go through the seven fields in declared order, and each Destination is embedded through its own
 * parcel code.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable
import com.pelnono.presentation.model.Destination

data class SignupRegulationAcceptanceScreen(
    val title: String,
    val submitLabel: String,
    val rulesAndRegulationsDestination: Destination,
    val rulesAndRegulationsLabel: String,
    val privacyPolicyDestination: Destination,
    val privacyPolicyLabel: String,
    val checkboxLabel: String,
) : ScreenData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(submitLabel)
        // Written with no class name or null marker, so reading must call Destination.CREATOR
        // directly at this exact position, and this destination can never be null.
        rulesAndRegulationsDestination.writeToParcel(parcel, 0)
        parcel.writeString(rulesAndRegulationsLabel)
        privacyPolicyDestination.writeToParcel(parcel, 0)
        parcel.writeString(privacyPolicyLabel)
        parcel.writeString(checkboxLabel)
    }

    companion object CREATOR : Parcelable.Creator<SignupRegulationAcceptanceScreen> {
        override fun createFromParcel(`in`: Parcel): SignupRegulationAcceptanceScreen {
            // The reads mirror writeToParcel one to one. A field read out of turn shifts every
            // later value.
            return SignupRegulationAcceptanceScreen(
                `in`.readString()!!,
                `in`.readString()!!,
                Destination.CREATOR.createFromParcel(`in`) as Destination,
                `in`.readString()!!,
                Destination.CREATOR.createFromParcel(`in`) as Destination,
                `in`.readString()!!,
                `in`.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<SignupRegulationAcceptanceScreen?> {
            return arrayOfNulls(size)
        }
    }
}
