/*
 * Stores the task result, cast to String, in the shared holder before counting the latch down, so
 * a thread released by the latch finds the value already set.
 */
package app.banner

import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class IdSuccessListener<TResult>(private val countDownLatch: CountDownLatch,
                                 firebaseInstallations: com.google.firebase.installations.FirebaseInstallations,
                                 private val result: Ref.ObjectRef<String>
) : OnSuccessListener<TResult> {

    override fun onSuccess(value: TResult) {
        result.element = value as String
        countDownLatch.countDown()
    }
}
