package com.app.data

/** The remote data stores' error (app.error's sealed ApiError) under the name that the repositories import. */
typealias RemoteDataStoreError<ErrorT> = app.error.ApiError<ErrorT>
