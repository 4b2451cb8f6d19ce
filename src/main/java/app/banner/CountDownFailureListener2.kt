/*
 * Releases one count of the shared latch when a Play services task fails, then reports the
 * exception.
 */
package app.banner

import app.di.providers.AppUtils
import com.google.android.gms.tasks.OnFailureListener
import java.util.concurrent.CountDownLatch

class CountDownFailureListener2(private val latch: CountDownLatch) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        // Counting down comes first, so a waiting thread is released even if reporting throws.
        latch.countDown()
        AppUtils.reportException(exception)
    }
}
