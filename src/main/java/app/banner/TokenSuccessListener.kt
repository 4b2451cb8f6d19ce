/*
 * Writes the retrieved token, cast to String, into the shared holder and only then counts the
 * latch down, so the thread released by the latch reads a set value.
 */
package app.banner

import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.tasks.OnSuccessListener
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class TokenSuccessListener<TResult>(
    private val countDownLatch: CountDownLatch,
    firebaseMessaging: FirebaseMessaging,
    private val tokenHolder: Ref.ObjectRef<String>) : OnSuccessListener<TResult> {

    override fun onSuccess(token: TResult) {
        tokenHolder.element = token as String
        countDownLatch.countDown()
    }
}
