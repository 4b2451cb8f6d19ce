/*
 * Represents the first signup step, which carries no data, so one shared START instance stands for
 * it. Its parcel form is a single int. The CREATOR turns a nonzero int into START and a zero into
 * null.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcel
import android.os.Parcelable

class SignupStartScreen : ScreenData(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object {

        @JvmField
        val START: SignupStartScreen = SignupStartScreen()

        @JvmField
        val CREATOR: Parcelable.Creator<SignupStartScreen> = object : Parcelable.Creator<SignupStartScreen> {
            override fun createFromParcel(`in`: Parcel): SignupStartScreen? {
                // writeToParcel always writes 1, so a parcel written by this class always yields
                // the START instance rather than a new object.
                return if (`in`.readInt() != 0) {
                    START
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<SignupStartScreen?> {
                return arrayOfNulls<SignupStartScreen?>(size)
            }
        }
    }
}
