/*
 * On task failure, counts the shared latch down before reporting the exception, so the waiting
 * thread is released whatever reporting does.
 */
package app.banner

import app.di.providers.AppUtils
import com.google.android.gms.tasks.OnFailureListener
import java.util.concurrent.CountDownLatch

class CountDownFailureListener(private val countDownLatch: CountDownLatch) : OnFailureListener {

    override fun onFailure(exception: Exception) {

        countDownLatch.countDown()

        AppUtils.reportException(exception)
    }
}
