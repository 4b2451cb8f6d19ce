package com.pelnono.network.retrofit

/**
 * Marks a Retrofit query parameter that is sent as its JSON text ([JsonStringConverterFactory]).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class AsJson
