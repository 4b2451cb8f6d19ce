/*
 * Sealed Parcelable parent, so a when over screen types can be exhaustive.
 */
package com.pelnono.presentation.mssu.model

import android.os.Parcelable

sealed class ScreenData : Parcelable
