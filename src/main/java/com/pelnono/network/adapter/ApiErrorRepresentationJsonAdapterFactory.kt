/*
 * Moshi factory that supplies ApiErrorRepresentationJsonAdapter for parameterized
 * ApiErrorRepresentation types, building the validation delegate from the first type argument. Any
 * other type, including a raw unparameterized class, yields null so Moshi consults its next
 * factory. Annotations are not consulted.
 */
package com.pelnono.network.adapter

import com.pelnono.network.apirepresentation.ApiErrorMessage
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ApiErrorRepresentationJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi) = (type as? ParameterizedType)?.takeIf {
        it.rawType == ApiErrorRepresentation::class.java
    }?.let {
        val messagesJsonAdapter = moshi.adapter<Array<ApiErrorMessage>>(Types.arrayOf(ApiErrorMessage::class.java))
        val validationJsonAdapter = moshi.adapter<Any>(it.actualTypeArguments[0])

        ApiErrorRepresentationJsonAdapter(messagesJsonAdapter, validationJsonAdapter)
    }
}
