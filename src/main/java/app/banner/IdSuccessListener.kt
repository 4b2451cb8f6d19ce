package app.banner

import e.g.b.e.k.e_2
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Stores a successful result as a String and releases the latch.
 */
class IdSuccessListener<TResult>(private val countDownLatch: CountDownLatch,
                                 firebaseInstallations: e.g.d.o.f,
                                 private val result: Ref.ObjectRef<String>
) : e_2<TResult> {

    override fun onSuccess(p0: TResult) {
        // The result is written before countDown, so a thread returning from await() sees it.
        result.element = p0 as String
        countDownLatch.countDown()
    }
}
