/*
 * An exception that also serves as a FailureListener, handing back itself as the error.
 */
package com.pelnono.apps.android.api.exception

import app.feed.callback.FailureListener

class FirebaseTokenRetrievalException(message: String) : Exception(message), FailureListener {
    override fun onComplete() {
    }

    override fun getError(): Throwable = this

}
