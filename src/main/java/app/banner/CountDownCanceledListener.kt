package app.banner

import e.g.b.e.k.b
import java.util.concurrent.CountDownLatch

class CountDownCanceledListener(private val countDownLatch: CountDownLatch) : b {

    /**
     * Releases the waiting thread on cancellation without recording a result.
     */
    override fun b() {
        countDownLatch.countDown()
    }
}
