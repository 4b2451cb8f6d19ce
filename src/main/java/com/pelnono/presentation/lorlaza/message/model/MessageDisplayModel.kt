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

    companion object {
        /** The form that the display mapper creates the model in: its stable id, the message's id, its date and its text. */
        operator fun invoke(uid: Long, messageId: String, timestampMillis: Long, content: Spanned) =
            MessageDisplayModel(id = uid, analyticsId = messageId, dateInMillis = timestampMillis, text = content)
    }
}
