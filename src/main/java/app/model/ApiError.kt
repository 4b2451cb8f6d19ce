package app.model

/** The API error of app.error2 under the name that the remote error mappers import. */
typealias ApiError = app.error2.ApiError
