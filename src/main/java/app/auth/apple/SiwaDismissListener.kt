/*
 * Ends SiwaActivity with RESULT_CANCELED whenever its dialog is dismissed, whatever caused the
 * dismissal.
 */
package app.auth.apple

import android.app.Activity
import android.content.DialogInterface
import com.pelnono.authentication.apple.SiwaActivity

class SiwaDismissListener(private val activity: SiwaActivity, unused: String?) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.setResult(Activity.RESULT_CANCELED)
        activity.finish()
    }
}
