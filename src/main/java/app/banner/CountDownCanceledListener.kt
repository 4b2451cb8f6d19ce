/*
 * Counts the shared latch down once when the watched task is canceled, releasing any waiter.
 */
package app.banner

import com.google.android.gms.tasks.OnCanceledListener
import java.util.concurrent.CountDownLatch

class CountDownCanceledListener(private val countDownLatch: CountDownLatch) : OnCanceledListener {

    override fun onCanceled() {
        countDownLatch.countDown()
    }
}
