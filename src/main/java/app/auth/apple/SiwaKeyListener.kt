package app.auth.apple

import android.content.DialogInterface
import android.view.KeyEvent
import com.pelnono.authentication.apple.SiwaActivity

class SiwaKeyListener(private val activity: SiwaActivity, unused: String?) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Back walks the WebView history first and dismisses the dialog only when there is none.
        // Only back is consumed, including its ACTION_DOWN; other keys reach the WebView.
        if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity.webView.canGoBack())
                activity.webView.goBack()
            else
                dialog.dismiss()
        }
        return keyCode == KeyEvent.KEYCODE_BACK
    }
}
