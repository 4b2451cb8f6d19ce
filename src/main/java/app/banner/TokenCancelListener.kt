/*
 * When token retrieval is canceled, counts the latch down first so the waiter is released, then
 * reports a FirebaseTokenRetrievalException describing the cancellation.
 */
package app.banner

import app.di.providers.AppUtils
import com.pelnono.apps.android.api.exception.FirebaseTokenRetrievalException
import com.google.android.gms.tasks.OnCanceledListener
import java.util.concurrent.CountDownLatch

class TokenCancelListener(private val countDownLatch: CountDownLatch) : OnCanceledListener {

    override fun onCanceled() {

        countDownLatch.countDown()

        AppUtils.reportError(FirebaseTokenRetrievalException("Token retrieval operation canceled."))
    }
}
