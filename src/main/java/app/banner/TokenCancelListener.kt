package app.banner

import app.di.providers.AppUtils
import com.pelnono.apps.android.api.exception.FirebaseTokenRetrievalException
import e.g.b.e.k.b
import java.util.concurrent.CountDownLatch

class TokenCancelListener(private val countDownLatch: CountDownLatch) : b {

    override fun b() {

        // The waiter is released first; the token holder is left without a value.
        countDownLatch.countDown()

        AppUtils.reportError(FirebaseTokenRetrievalException("Token retrieval operation canceled."))
    }
}
