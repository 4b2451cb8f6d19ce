package com.pelnono.network.adapter

import com.squareup.moshi.JsonQualifier

/**
 * Marks a String that holds a JSON value as its raw text: [RawJsonAdapter] reads and writes it.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
@JsonQualifier
annotation class RawJson
