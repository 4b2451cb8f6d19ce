package com.app.data

/** The name that the lorlaza mappers give a failed call of the API (app.error.ApiError). */
typealias NetworkError<T> = app.error.ApiError<T>
