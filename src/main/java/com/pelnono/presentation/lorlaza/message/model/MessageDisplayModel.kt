package com.pelnono.presentation.lorlaza.message.model

import android.text.Spanned
import app.adapter.model.DisplayModel

data class MessageDisplayModel(
    override val id: Long,
    val analyticsId: String,
    val dateInMillis: Long,
    val text: Spanned
) : DisplayModel {
    /**
     * Uses data class equality, which compares all four fields, text included.
     */
    override fun isEqualTo(other: Any?) = this == other
}
