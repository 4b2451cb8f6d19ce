/*
 * Holds the decoded success envelope of an API response: the payload, the additional payload, the
 * messages and the optional cursors.
 */
package com.pelnono.network.apirepresentation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Generic API response.
 */
@JsonClass(generateAdapter = true)
data class ApiSuccessRepresentation<out DataT, out AdditionalDataT>(
    @Json(name = "data")
    val data: DataT,
    @Json(name = "additional_data")
    val additionalData: AdditionalDataT,
    @Json(name = "messages")
    val messages: Array<ApiErrorMessage>,
    @Json(name = "cursors")
    val cursor: Cursors?
) {
    /**
     * The generated data-class equality would compare the messages array by reference. Here two
     * instances with equal messages contents are equal, and an instance of a different class never
     * is.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ApiSuccessRepresentation<*, *>

        if (data != other.data) return false
        if (additionalData != other.additionalData) return false
        if (!messages.contentEquals(other.messages)) return false
        if (cursor != other.cursor) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the 31 multiplier with contentHashCode so that equal arrays hash alike; a null
        // component contributes 0.
        var result = data?.hashCode() ?: 0
        result = 31 * result + (additionalData?.hashCode() ?: 0)
        result = 31 * result + messages.contentHashCode()
        result = 31 * result + (cursor?.hashCode() ?: 0)
        return result
    }
}
