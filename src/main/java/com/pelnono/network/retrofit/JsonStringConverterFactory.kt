/*
 * Lets a Retrofit parameter marked with AsJson become a string by running it through the request
 * body converter Retrofit finds for its type, then reading the written bytes back as UTF-8. A
 * parameter without that annotation gets null, so Retrofit tries its other factories.
 */
package com.pelnono.network.retrofit

import java.lang.reflect.Type

import okhttp3.RequestBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit

class JsonStringConverterFactory : Converter.Factory() {

    override fun stringConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit)
            : Converter<*, String>? {
        val hasMetaAnnotation = annotations.find { it is AsJson } != null
        if (hasMetaAnnotation.not()) {
            return null
        }

        val converter = retrofit.requestBodyConverter<Any>(type, annotations, emptyArray())
        return DelegateToStringConverter(converter)
    }

    class DelegateToStringConverter<T>(private val delegate: Converter<T, RequestBody>) : Converter<T, String> {

        override fun convert(value: T): String {
            val buffer = Buffer()
            // A null body leaves the buffer empty, giving an empty string.
            delegate.convert(value)?.writeTo(buffer)
            return buffer.readUtf8()
        }
    }
}
