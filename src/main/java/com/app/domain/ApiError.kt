package com.app.domain

/** The API error of app.error2 under the name that the repositories import. */
typealias ApiError = app.error2.ApiError
