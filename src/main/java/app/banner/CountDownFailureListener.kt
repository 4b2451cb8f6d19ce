package app.banner

import app.di.providers.AppUtils
import e.g.b.e.k.d
import java.util.concurrent.CountDownLatch

class CountDownFailureListener(private val countDownLatch: CountDownLatch) : d {

    override fun onFailure(exception: Exception) {

        // The latch is released before reporting, so the waiting thread is not held up by the
        // report.
        countDownLatch.countDown()

        AppUtils.reportException(exception)
    }
}
